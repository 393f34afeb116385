package com.ys.android.hixiaoqu.request.points;

/**
 * Points request of UserService.addPoints: the user and the action that earns the points.
 */
public class AddPointsRequest {

    private String userId;
    private String actionCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }
}
