/*
 * Holds one user activity log record: a registration ID, a timestamp, a plan ID, the user and page
 * IDs, an action code, and three UserLogAct values for clicks, scrolls and the longest stay. Every
 * field stays null until its setter runs. toString builds a readable line for logging.
 */
package com.ys.android.hixiaoqu.modal;

public class UserLog {
    private String cid;    //用户当前报名Id
    private Long time;  //Log记录时间戳
    private String rid; //user planId

    private String uid; //用户openId
    private String pid; //Page Url

    /**
     * An integer action code. The codes themselves are not defined in this class.
     */
    private Integer act;   //用户操作类别
    
    private UserLogAct ck; //用户点击次数
    private UserLogAct st; //滑动次数
    private UserLogAct tb; //最大停留时间
    
    
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Integer getAct() {
        return act;
    }

    public void setAct(Integer act) {
        this.act = act;
    }

    public UserLogAct getCk() {
        return ck;
    }

    public void setCk(UserLogAct ck) {
        this.ck = ck;
    }

    public UserLogAct getSt() {
		return st;
	}

	public void setSt(UserLogAct st) {
		this.st = st;
	}

	public UserLogAct getTb() {
		return tb;
	}

	public void setTb(UserLogAct tb) {
		this.tb = tb;
	}

	@Override
    public String toString() {
        // cid is left out of this text. pid is printed without quotes, unlike rid and uid, and
        // null fields appear as "null".
        return "UserLog{" +
                "rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", pid=" + pid +
                ", act=" + act +
                ", time=" + time +
                ", ck=" + ck +
                ", st=" + st +
                ", tb=" + tb +
                '}';
    }
}
