/*
 * Message object posted on EventBus: the int code in mWhat tells receivers which event it is, and
 * each constructor fills a subset of the payload slots (an int, one or two strings, an object),
 * leaving the rest 0 or null. The m-prefixed accessors and the plain ones read and write the same
 * fields, so either style sees changes made through the other.
 */
package com.alreto.school.teacherClient.ui.wifi;

public class EventBus_Event {

    /**
     * Receivers tell events apart only by this int, so a new code needs a number not already used
     * in this list; position in the file carries no meaning.
     */
    public static final int CLASS_DATA_LOADED = 43;
    public static final int REFRESH_BLCAKCOARD_CERT = 46;
	public static final int Event_IS_VIEW_ALARM = 1;                   // 接收到告警短信通知，前往查看
	public static final int Event_ALARM_NOTICE = 2;
	/**
	 * PollingReceiver posts this code with the portal sync reply text as its string payload.
	 */
	public static final int Event_WIFI_AUTO = 3;
	public static final int Event_WIFI_AUTO_LOG = 4;
    public static final int Event_CLOCK_IN_SUCCESS = 5;
	public static final int Event_CLOCK_REFRESH = 6;
	public static final int Event_CLOCK_MSG = 7;
	public static final int NOTIFY_NUMBER_REFRESH = 8;
	public static final int REFRESH_SCORE = 9;
	public static final int REFRESH_ASK4LEAVE = 11;
	public static final int FINISH_MAIN = 12;
	public static final int REFRESH_IN_SCHOOL = 13;
	public static final int REFRESH_OUT_SCHOOL = 14;
	public static final int REFRESH_TITLE_BAR = 15;
	public static final int REFRESH_Honor = 16;
	public static final int REFRESH_Space = 17;
	public static final int REFRESH_MENU = 18;
	public static final int REFRESH_DUTY = 19;
	public static final int REFRESH_patral = 20;
	public static final int REFRESH_HOMEWORK = 21;
	public static final int REFRESH_NOTIFY = 21;
	public static final int GET_IN_SCHOOL_NUM = 22;            // 刷新学生进校数量
	public static final int GET_OUT_SCHOOL_NUM = 23;          // 刷新学生出校数量
	public static final int REFRESH_H5 = 24;
	public static final int REFRESH_WORKATTENDANCE = 25;
	public static final int REFRESH_RECEIVE_MSG = 26;
	public static final int REFRESH_SEND_MSG = 27;
	public static final int REFRESH_MSG_NUMBER = 28;
	public static final int JUMP2CLASSSPACE = 29;
	public static final int REFRESH_CHECKMAIN = 30;
	public static final int REFRESH_MSG_NOTIFY = 31;
	public static final int SHOW_FIRST = 32;
	public static final int REFRESH_GRIDTASK = 33;
	public static final int REFRESH_GRID = 34;
	public static final int REFRESH_PATROLDETAILS = 35;
	public static final int REFRESH_SEND_NOTIFY_DATA = 36;
	public static final int ROLL_CALL_GO_SCHOOL_OK = 37;
	public static final int ROLL_CALL_LEAVE_SCHOOL_OK = 38;
	public static final int ROLL_CALL_ABNORMAL_STU_DEAL_OK = 39;

	public static final int REFRESH_CLASS_SWITCH = 40;
	public static final int REFRESH_NEWS_COUNT = 41;
	public static final int REFRESH_NOTIFY_COUNT = 42;

	public static final int GET_IMGPATH = 44;
	public static final int REFRESH_CLASSSPACE = 45;
	public static final int REFRESH_ROLLCALL_SUM = 47;
	public static final int REFRESH_UPDATE_SUCCESS_EXIT = 48;
	public static final int ACTION_LOCATION_SUCCESS = 49;
	public static final int ACTION_LOCATION_FAILED = 50;
	public static final int ACTION_LOCATION = 51;
    public static final int REFRESH_CLASS_DATA = 52;  // 刷新班级数据
	public static final int REQUEST_CODE_TRANSFORM_SUCCESS = 53;
	public static final int REQUEST_CODE_TRANSFORM_FAILED = 54;
	public static final int REQUEST_BLUETOOTH_LIST_DATA = 55;
	public static final int REQUEST_ACCOUNT_DELETE_BY_WEBSITE = 56;
	public static final int REFRESH_RECEVICED_MSG = 57;
	public static final int REFRESH_STUDENT_MANAGER = 58;
	/**
	 * 扫描设备成功
	 */
	public static final int E_ACTION_SCAN_DEVICE_SUCCESS = 60;
	public static final int E_ACTION_SCAN_DEVICE_FINISH = 61;

	/**
	 * Only the (what, int) constructor and setMsgInt set this; otherwise it stays 0, which a
	 * receiver cannot tell apart from a sent 0.
	 */
	private int msgInt;
	private int mWhat;

	private String mMsg;

	/**
	 * Filled only by the (what, String, String) constructor or setmMsg2; there is no plain-named
	 * accessor for it.
	 */
	private String mMsg2;

	private Object mObj;

	public EventBus_Event(int what) {
		mWhat = what;
	}

	/**
	 * Overload choice follows the argument's static type: a String literal goes to the String
	 * constructor and into mMsg, while a String held in an Object variable lands in mObj. A bare
	 * null also picks the String overload, because String is more specific than Object.
	 */
	public EventBus_Event(int what, Object obj) {
		mWhat = what;
		mObj = obj;
	}

	public EventBus_Event(int what, String msg) {
		mWhat = what;
		mMsg = msg;
	}

	/**
	 * An int argument resolves here rather than to the Object overload, so it is not boxed into
	 * mObj.
	 */
	public EventBus_Event(int what, int msgInt) {
		mWhat = what;
		this.msgInt = msgInt;
	}

	public EventBus_Event(int what, String msg,String msg2) {
		mWhat = what;
		mMsg = msg;
		mMsg2 = msg2;
	}

	public EventBus_Event (int what,String msg,Object obj) {
		mWhat = what;
		mMsg = msg;
		mObj = obj;
	}

	public int getMsgInt() {
		return msgInt;
	}

	public void setMsgInt(int msgInt) {
		this.msgInt = msgInt;
	}

	public int getWhat() {
		return mWhat;
	}

	public void setWhat(int what) {
		this.mWhat = what;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setMsg(String msg) {
		this.mMsg = msg;
	}

	public Object getObj() {
		return mObj;
	}
	public int getmWhat() {
		return mWhat;
	}

	public void setmWhat(int mWhat) {
		this.mWhat = mWhat;
	}

	public String getmMsg() {
		return mMsg;
	}

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}

	public String getmMsg2() {
		return mMsg2;
	}

	public void setmMsg2(String mMsg2) {
		this.mMsg2 = mMsg2;
	}

	public Object getmObj() {
		return mObj;
	}

	public void setmObj(Object mObj) {
		this.mObj = mObj;
	}

	public void setObj(Object obj) {
		this.mObj = obj;
	}
}
