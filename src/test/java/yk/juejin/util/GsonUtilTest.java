/*
 * Checks that a ResponseModel with error and errmsg set survives GsonUtil's toJson then fromJson,
 * comparing the two by toString.
 */
package yk.juejin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import yk.juejin.model.ResponseModel;

public class GsonUtilTest {

    @Test
    public void jsonRoundTripGivesTheObjectBack() {
        ResponseModel model = new ResponseModel();
        model.setError("2");
        model.setErrmsg("用户ID不存在");
        ResponseModel back = GsonUtil.fromJson(GsonUtil.toJson(model), ResponseModel.class);
        assertEquals(model.toString(), back.toString());
    }
}
