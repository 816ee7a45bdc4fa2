/*
 * Reply to the host-list request: the shared response fields plus one hosts string.
 */
package yk.juejin.model;

/**
 * 获取主机列表的返回内容
 */
public class ResponseIPModel extends ResponseModel {
    private String hosts;

    public ResponseIPModel() {

    }

    public ResponseIPModel(Throwable e) {
        super(e);
    }

    public String getHosts() {
        return hosts;
    }
}
