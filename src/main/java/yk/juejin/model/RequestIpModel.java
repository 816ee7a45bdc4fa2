/*
 * Holds no fields or methods, so instances carry no data.
 */
package yk.juejin.model;

public class RequestIpModel {
}
