/*
 * Wraps the backend's patrol, risk, task, login, registration and file endpoints as static methods
 * that each return an RxJava Observable. Every public call builds a fresh string map of request
 * parameters. Most calls also add the stored login token, and some add the stored latitude,
 * longitude or a fixed dataSourse tag. The map is handed to the matching method of the private
 * Retrofit interface, and the result goes through serverApiTransformer() from the base class. The
 * upload helpers first shrink images by decoding them at a reduced sample size and re-encoding
 * them as JPEG into the app cache, then send each file as a multipart part named "file". Token,
 * location and version are read when the wrapper method runs, so each request carries the values
 * stored at that moment, not at subscription.
 */
package com.alreto.school.teacherClient.server;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alreto.school.teacherClient.MyApplication;
import com.alreto.school.teacherClient.bean.Arealist;
import com.alreto.school.teacherClient.bean.AssignDealMan;
import com.alreto.school.teacherClient.bean.BannerInfo;
import com.alreto.school.teacherClient.bean.BaseDataResult;
import com.alreto.school.teacherClient.bean.CLFSBean;
import com.alreto.school.teacherClient.bean.CheckIsAgree;
import com.alreto.school.teacherClient.bean.CheckSigned;
import com.alreto.school.teacherClient.bean.CheckToken;
import com.alreto.school.teacherClient.bean.CheckUpDate;
import com.alreto.school.teacherClient.bean.ContactListBean;
import com.alreto.school.teacherClient.bean.CurrentUser;
import com.alreto.school.teacherClient.bean.DealPatrol;
import com.alreto.school.teacherClient.bean.EventBean;
import com.alreto.school.teacherClient.bean.GoodsBean;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.MsgTypeBean;
import com.alreto.school.teacherClient.bean.NoRiskGridBean;
import com.alreto.school.teacherClient.bean.OnlyCheck;
import com.alreto.school.teacherClient.bean.OnlyCheckUpdate;
import com.alreto.school.teacherClient.bean.OnlycheckInfo;
import com.alreto.school.teacherClient.bean.PatrolCalender;
import com.alreto.school.teacherClient.bean.PatrolInfo;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.PatrolSave;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.bean.PersonCheckList;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.PresonLable;
import com.alreto.school.teacherClient.bean.RankBean;
import com.alreto.school.teacherClient.bean.RecordBean;
import com.alreto.school.teacherClient.bean.RegisterInfo;
import com.alreto.school.teacherClient.bean.RiskInf;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.bean.RiskListBean;
import com.alreto.school.teacherClient.bean.SafeResBookget;
import com.alreto.school.teacherClient.bean.SafeTrainInfo;
import com.alreto.school.teacherClient.bean.SaveRes;
import com.alreto.school.teacherClient.bean.SaveRisk;
import com.alreto.school.teacherClient.bean.SchoolList;
import com.alreto.school.teacherClient.bean.TaskGrid;
import com.alreto.school.teacherClient.bean.TaskNum;
import com.alreto.school.teacherClient.bean.UpHeader;
import com.alreto.school.teacherClient.bean.UserApplyInfo;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.bean.XiaoHaoRes;
import com.alreto.school.teacherClient.bean.YZM;
import com.alreto.school.teacherClient.utils.SharedHelper;

import io.reactivex.Observable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ServerApi extends BaseApi {
    /**
     * Single Retrofit proxy shared by every call, created once when the class is initialised, from
     * the base URL in Urls.UPLOAD_SERVER_URL. Paths in BaseService that start with a slash resolve
     * from the host root of that URL. Paths without one are appended to the base URL's own path,
     * so the two forms only reach the same place when the base URL has no path.
     */
    protected static final BaseService upfile_service = getRetrofit(Urls.UPLOAD_SERVER_URL).create(BaseService.class);

    /**
     *
     * TODO:get APP风险列表
     *
     */
    public static Observable<RiskListBean> getAppRiskList(String start, String query, String riskLevel, String riskType, String status){
        // The five filters go out as query parameters of the same names alongside the token.
        // Retrofit rejects a query or field map that holds a null value, so every argument here
        // and in the other wrappers must be non-null. An empty string still sends the key with an
        // empty value.
        Map<String, String> params = new HashMap<>();
        params.put("start", start);
        params.put("token", getToken());
        params.put("query", query);
        params.put("riskLevel", riskLevel);
        params.put("riskType", riskType);
        params.put("status", status);
        // compose applies serverApiTransformer() from BaseApi to the raw Retrofit Observable.
        // Every wrapper in this class ends the same way, so a change to that transformer affects
        // all of them at once.
        return upfile_service.getAppRiskList(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:get消息类型
     *
     */
    public static Observable<MsgTypeBean> getMsgType(){
        // Token-only request; getGridForNoRisk, currentUser, contactList, getAppPatrolRank,
        // showLableOfPerson, getRiskType and getDealWay follow the same pattern against their own
        // paths.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getMsgType(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:APP升级
     *
     */
    public static Observable<CheckUpDate> checkVersion(){
        // Unlike most calls here, no token is added. versionCode is the installed build number as
        // a decimal string from getLocalVersion, or "0" if the package lookup failed, and appType
        // is fixed to android.
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", getLocalVersion());
        params.put("appType", "android");
        return upfile_service.checkVersion(params).compose(serverApiTransformer());
    }
    /**
     * TODO:APP消息
     *
     * @return
     */
    public static Observable<MsgBean> list(String userid,String msgType,String page){
        // page is passed through as given, while pageSize is fixed at 10. Every request therefore
        // returns at most the server's page of ten, and a different page length means changing the
        // constant here.
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("msgType", msgType);
        params.put("page", page);
        params.put("pageSize", "10");
        params.put("token", getToken());
        return upfile_service.list(params).compose(serverApiTransformer());
    }

    /**
     * TODO:无风险格子
     *
     * @return
     */
    public static Observable<NoRiskGridBean> getGridForNoRisk(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getGridForNoRisk(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:get当前用户信息
     *
     */
    public static Observable<CurrentUser> currentUser(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.currentUser(params).compose(serverApiTransformer());
    }

    /**
     * 上传头像
     * @param avatar
     * @return
     */
    public static Observable<UpHeader> updateAvatar(String avatar) {
        // avatar is sent as a query parameter of a GET request, so its value is URL-encoded into
        // the request line rather than placed in a body.
        Map<String, String> params = new HashMap<>();
        params.put("avatar", avatar);
        params.put("token", getToken());
        return upfile_service.updateAvatar(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:get同一网格用户
     *
     */
    public static Observable<ContactListBean> contactList(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.contactList(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:巡查排名
     *
     */
    public static Observable<RankBean> getAppPatrolRank(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getAppPatrolRank(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:网格标签
     *
     */
    public static Observable<PresonLable> showLableOfPerson(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.showLableOfPerson(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param orgid  机构id
     * @param roleid 角色id
     * @return
     */
    public static Observable<List<PeopleBean>> queryUserByOrgAndRole(String orgid,String roleid){
        // The matching service method declares a bare List of PeopleBean as its result rather than
        // a wrapper bean like the other lookups. The response body is converted straight into that
        // list.
        Map<String, String> params = new HashMap<>();
        params.put("orgid", orgid);
        params.put("roleid", roleid);
        params.put("token", getToken());
        return upfile_service.queryUserByOrgAndRole(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:风险分类
     *
     */
    public static Observable<RiskList> getRiskType(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getRiskType(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:风险详情
     *
     */
    public static Observable<RiskInf> loadRiskInfo(String riskId){
        // riskId identifies the report to load; it is forwarded unchanged next to the token.
        Map<String, String> params = new HashMap<>();
        params.put("riskId", riskId);
        params.put("token", getToken());
        return upfile_service.loadRiskInfo(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:处理方式
     *
     */
    public static Observable<CLFSBean> getDealWay(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getDealWay(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:风险消号
     *
     */
    public static Observable<XiaoHaoRes> saveFinishRisk(String riskId, String finishDay,String finishDetail,String finishPic){
        // Sent as a form-encoded POST, so riskId, finishDay, finishDetail and finishPic travel in
        // the request body as plain string fields rather than in the URL.
        Map<String, String> params = new HashMap<>();
        params.put("riskId", riskId);
        params.put("finishDetail", finishDetail);
        params.put("finishDay", finishDay);
        params.put("finishPic", finishPic);
        params.put("token", getToken());
        return upfile_service.saveFinishRisk(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:巡查指派
     *
     */
    public static Observable<AssignDealMan> assignDealMan(String patrolId,String isPatrolMan,String nextUserId,String nextUserName,String nextTime,String nextContent){
        // All six assignment values, plus a fixed dataSourse of android, travel in the query
        // string of a GET. isPatrolMan is forwarded as the caller's string with no conversion.
        Map<String, String> params = new HashMap<>();
        params.put("patrolId", patrolId);
        params.put("isPatrolMan", isPatrolMan);
        params.put("nextUserId", nextUserId);
        params.put("nextUserName", nextUserName);
        params.put("nextTime", nextTime);
        params.put("nextContent", nextContent);
        params.put("dataSourse", "android");
        params.put("token", getToken());
        return upfile_service.assignDealMan(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:新增风险上报
     *
     */
    public static Observable<SaveRisk> saveRisk(String typeFirsk,String typeFirskName,String typeSecond,
                                                String typeSecondName,String riskLevel,String riskTitle,String riskDetail,
                                                String managerUser,String leaderUser,String addTime,String limitTime,
                                                String dealWay,String dealDetail,String addPic,String xcUserId,String xcUserName){
        // Builds the risk report form from the caller's sixteen fields. It adds riskStatus fixed
        // to "0", so every report created here starts in that status, plus the token and the
        // latitude and longitude held by SharedHelper when this method runs. The location is
        // whatever was stored last, not a fresh fix.
        Map<String, String> params = new HashMap<>();
        params.put("typeFirsk", typeFirsk);
        params.put("typeFirskName", typeFirskName);
        params.put("typeSecond", typeSecond);
        params.put("typeSecondName", typeSecondName);
        params.put("riskLevel", riskLevel);
        params.put("riskTitle", riskTitle);
        params.put("riskDetail", riskDetail);
        params.put("managerUser", managerUser);
        params.put("leaderUser", leaderUser);
        params.put("addTime", addTime);
        params.put("limitTime", limitTime);
        params.put("dealWay", dealWay);
        params.put("dealDetail", dealDetail);
        params.put("addPic", addPic);
        params.put("riskStatus", "0");
        params.put("xcUserId", xcUserId);
        params.put("xcUserName", xcUserName);
        params.put("token", getToken());
        params.put("latitude", getLat());
        params.put("longitude", getLon());
        return upfile_service.saveRisk(params).compose(serverApiTransformer());
    }

    /**
     *
     *TODO:巡查处理提交
     *
     */
    public static Observable<DealPatrol> dealPatrol(String patrolId,String dealContent,String dealPic,String dealMoney,String dealWayName,String dealWayId){
        // Like assignDealMan this is a GET, so the handling text and picture string go into the
        // URL. dealMoney and the chosen deal way's id and name are forwarded as strings exactly as
        // given, with no numeric check here.
        Map<String, String> params = new HashMap<>();
        params.put("patrolId", patrolId);
        params.put("dealContent", dealContent);
        params.put("dealPic", dealPic);
        params.put("dataSourse", "android");
        params.put("dealMoney", dealMoney);
        params.put("dealWayName", dealWayName);
        params.put("dealWayId", dealWayId);
        params.put("token", getToken());
        return upfile_service.dealPatrol(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param username 用户名
     * @param password 密码
     * @return
     */
    public static Observable<UserBean> Login(String username, String password){
        // Credentials go in a form-encoded POST body together with a fixed appid. No token is
        // attached to this call.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("appid", "APP_ID_PLACEHOLDER");
        return upfile_service.Login(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param mobile 手机号
     */
    public static Observable<YZM> sendYzmMsg(String mobile){
        // Only the mobile number is sent, with no token. registerSendYzm below uses a different
        // path and also attaches the stored token.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        return upfile_service.sendYzmMsg(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param mobile 手机号
     * @return
     */
    public static Observable<YZM> registerSendYzm(String mobile){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("token", getToken());
        return upfile_service.registerSendYzm(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param mobile 手机号
     * @return
     */
    public static Observable<RegisterInfo> register(String mobile,String psw, String code){
        // Maps the caller's names onto the server's field names: mobile becomes authUserName, psw
        // becomes pwd and code becomes applyYzm. A fixed appid and the stored token are added, and
        // the whole form goes out as a POST body.
        Map<String, String> params = new HashMap<>();
        params.put("authUserName", mobile);
        params.put("pwd", psw);
        params.put("applyYzm", code);
        params.put("appid", "APP_ID_PLACEHOLDER");
        params.put("token", getToken());
        return upfile_service.register(params).compose(serverApiTransformer());
    }

    /**
     * Offset paging: start is passed through and length is fixed at 10. unitId is read from
     * SharedHelper with an empty-string default, so with nothing stored the request carries an
     * empty unitId rather than a missing key.
     */
    public static Observable<PersonCheckList> personCheckList(String start){
        Map<String, String> params = new HashMap<>();
        SharedHelper sharedHelper = new SharedHelper(MyApplication.getInstance());
        params.put("start", start);
        params.put("length", "10");
        params.put("unitId", sharedHelper.getString("unitId", ""));
        params.put("token", getToken());
        return upfile_service.personCheckList(params).compose(serverApiTransformer());
    }

    /**
     * Token-only lookup against the manager unit list path.
     */
    public static Observable<Arealist> getAreaList(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getAreaList(params).compose(serverApiTransformer());
    }

    /**
     * statue is sent under the key status, while id, phone and unitName keep their names; the form
     * is posted as a url-encoded body.
     */
    public static Observable<CheckIsAgree> checkIsAgree(String id,String statue, String sysUserId, String phone,String unitName){
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("phone", phone);
        params.put("status", statue);
        params.put("unitName", unitName);
        params.put("token", getToken());
        return upfile_service.checkIsAgree(params).compose(serverApiTransformer());
    }

    /**
     * cityid is sent under the key cityId to the unit-list-by-city path.
     */
    public static Observable<SchoolList> getUnitList(String cityid){
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityid);
        params.put("token", getToken());
        return upfile_service.getUnitList(params).compose(serverApiTransformer());
    }

    /**
     *获取省份
     * @return
     */
    public static Observable<SchoolList> getProvices(){
        // Calls the same unit-list endpoint as getUnitList but with only the token, leaving cityId
        // out of the request entirely.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getUnitList(params).compose(serverApiTransformer());
    }

    /**
     * Token-only fetch of the profile responses list.
     */
    public static Observable<SafeResBookget> getSafeRes(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getSafeRes(params).compose(serverApiTransformer());
    }

    /**
     * positionId is sent under the key posid. pics is a single string forwarded unchanged, and
     * everything travels in the query string of a GET.
     */
    public static Observable<SaveRes> saveSafeRes(String positionId,String profileUuid,String pics){
        Map<String, String> params = new HashMap<>();
        params.put("posid", positionId);
        params.put("pics", pics);
        params.put("profileUuid", profileUuid);
        params.put("token", getToken());
        return upfile_service.saveSafeRes(params).compose(serverApiTransformer());
    }


    /**
     * Form POST with uuid, realName, unitId and unitName, plus a fixed appid and the token. The
     * response is declared as SchoolList, the same type the unit-list lookups return.
     */
    public static Observable<SchoolList> addSchool(String uuid,String realName, String unitId, String unitName){
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("realName", realName);
        params.put("unitId", unitId);
        params.put("unitName", unitName);
        params.put("appid", "APP_ID_PLACEHOLDER");
        params.put("token", getToken());
        return upfile_service.addSchool(params).compose(serverApiTransformer());
    }


    /**
     * Looks the application up by userName alone; no token is attached.
     */
    public static Observable<UserApplyInfo> getUserApplyInfo(String userName){
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        return upfile_service.getUserApplyInfo(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param token 令牌
     */
    public static Observable<CheckToken> checkToken(String token){
        // Sends the token given by the caller instead of the stored one. A token can therefore be
        // checked before it is saved or after it has been replaced.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return upfile_service.checkToken(params).compose(serverApiTransformer());
    }

    /**
     * checkSigned and signed both send only the token and share the CheckSigned result type. This
     * one queries checksignup, while signed calls signup.
     */
    public static Observable<CheckSigned> checkSigned(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.checkSigned(params).compose(serverApiTransformer());
    }

    public static Observable<CheckSigned> signed(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.signed(params).compose(serverApiTransformer());
    }

    /**
     *
     * @param username
     * @param password
     * @param confirmpwd
     * @param msgyzm 手机验证
     * @return
     */
    public static Observable<YZM> resetPwd(String username, String password,String confirmpwd, String msgyzm){
        // Form POST with no token. password and confirmpwd are both sent exactly as given, so any
        // check that they match happens outside this method.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("confirmpwd", confirmpwd);
        params.put("msgyzm", msgyzm);
        return upfile_service.resetPwd(params).compose(serverApiTransformer());
    }

    /**
     * 查询用户网格
     * @param userid
     * @return
     */
    public static Observable<GridBean> getGridListByUserId(String userid) {
        // Only the stored token goes into the request.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.getGridListByUserId(params).compose(serverApiTransformer());
    }

    /**
     * TODO:查询物品
     *
     * @return
     */
    public static Observable<GoodsBean> getGoodsListByIds(String gridTypeId) {
        // gridTypeId is forwarded unchanged; getEventListByIds below does the same with goodsType
        // for the next level of lookup.
        Map<String, String> params = new HashMap<>();
        params.put("gridTypeId", gridTypeId);
        params.put("token", getToken());
        return upfile_service.getGoodsListByIds(params).compose(serverApiTransformer());
    }


    /**
     * TODO:查询事件
     *
     * @return
     */
    public static Observable<EventBean> getEventListByIds(String goodsType){
        Map<String, String> params = new HashMap<>();
        params.put("goodsType", goodsType);
        params.put("token", getToken());
        return upfile_service.getEventListByIds(params).compose(serverApiTransformer());
    }

    /**
     * TODO:app 巡查列表
     *
     * @return
     */
    public static Observable<PatrolList> getAppPatrolList(String status, String gridId,String type, String start){
        // status, gridId, type and start pass through unchanged. No page size is sent, so page
        // length is whatever the server applies.
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("gridId", gridId);
        params.put("type", type);
        params.put("start", start);
        params.put("token", getToken());
        return upfile_service.getAppPatrolList(params).compose(serverApiTransformer());
    }



    /**
     * TODO:APP获取巡查单信息
     *
     * @return
     */
    public static Observable<PatrolInfo> getAppPatrolInfo(String patrolId){
        // getAppPatrolInfo, AppPatrolSure and AppPatrolnone all send the patrolId with the token
        // and a fixed dataSourse of android, differing only in the path they call.
        Map<String, String> params = new HashMap<>();
        params.put("patrolId", patrolId);
        params.put("token", getToken());
        params.put("dataSourse", "android");
        return upfile_service.getAppPatrolInfo(params).compose(serverApiTransformer());
    }

    /**
     * TODO:APP确认巡查
     *
     * @return
     */
    public static Observable<BaseDataResult> AppPatrolSure(String patrolId){
        Map<String, String> params = new HashMap<>();
        params.put("patrolId", patrolId);
        params.put("token", getToken());
        params.put("dataSourse", "android");
        return upfile_service.AppPatrolSure(params).compose(serverApiTransformer());
    }

    /**
     *
     * TODO:轮播图
     *
     */
    public static Observable<BannerInfo> bannerList(){
        // type is fixed to "5" and dataSourse to android. The carousel path has no leading slash,
        // so it is appended to the base URL's path instead of resolved from the host root.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("type", "5");
        params.put("dataSourse", "android");
        return upfile_service.bannerList(params).compose(serverApiTransformer());
    }


    /**
     *
     * TODO:app巡查日历
     *
     */
    public static Observable<PatrolCalender> patrolCalender(String month){
        // month is forwarded in whatever text form the caller supplies, with no parsing or
        // validation here.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("month", month);
        params.put("dataSourse", "android");
        return upfile_service.patrolCalender(params).compose(serverApiTransformer());
    }

    /**
     * TODO:巡查表
     *
     * @return
     */
    public static Observable<RecordBean> recordPatrol(String date){
        // date is forwarded as given, with the token and the fixed dataSourse.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("date", date);
        params.put("dataSourse", "android");
        return upfile_service.recordPatrol(params).compose(serverApiTransformer());
    }

    /**
     * TODO:APP任务数量统计
     *
     * @return
     */
    public static Observable<TaskNum> taskNum(){
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.taskNum(params).compose(serverApiTransformer());
    }

    /**
     * TODO:APP网格任务列表
     *
     * @return
     */
    public static Observable<TaskGrid> taskGridlist(){
        // Calls the service method named gridTaskList; the wrapper and service names differ, so
        // search for both when tracing this call.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("dataSourse", "android");
        return upfile_service.gridTaskList(params).compose(serverApiTransformer());
    }

    /**
     * Offset paging with limit fixed at 20, twice the page length used by list and
     * personCheckList. taskType and taskStatus pass through as filters, and the request goes to
     * onlycheckTaskList.
     */
    public static Observable<OnlyCheck> taskonlychecklist(String taskType, String start, String taskStatus){
        Map<String, String> params = new HashMap<>();
        params.put("taskType", taskType);
        params.put("start", start);
        params.put("taskStatus", taskStatus);
        params.put("limit", "20");
        params.put("token", getToken());
        return upfile_service.onlycheckTaskList(params).compose(serverApiTransformer());
    }

    /**
     * TODO:只查任务详情
     *
     * @return
     */
    public static Observable<OnlycheckInfo> taskonlycheckInfo(String uuid){
        // uuid selects the task; the request goes to the team info path through onlycheckTaskInfo.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("token", getToken());
        return upfile_service.onlycheckTaskInfo(params).compose(serverApiTransformer());
    }

    /**
     * TODO:只查任务更新
     *
     * @return
     */
    public static Observable<OnlyCheckUpdate> taskonlycheckUpdate(String uuid, String rectifyDescription, String result, String rectifyDetail){
        // rectifyDescription, result and rectifyDetail are sent as query parameters of a GET, so
        // all report text is URL-encoded into the request line.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("rectifyDescription", rectifyDescription);
        params.put("result", result);
        params.put("rectifyDetail", rectifyDetail);
        params.put("token", getToken());
        return upfile_service.onlycheckTaskUpdate(params).compose(serverApiTransformer());
    }

    /**
     * TODO:安全培训上报
     *
     * @return
     */
    public static Observable<OnlyCheckUpdate> tasksafeTrainUpdate(String uuid,String exec_date, String training_summary, String training_photos, String other_accessories){
        // Keeps the server's snake_case keys exec_date, training_summary, training_photos and
        // other_accessories. The result type OnlyCheckUpdate is shared with taskonlycheckUpdate.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("exec_date", exec_date);
        params.put("training_summary", training_summary);
        params.put("training_photos", training_photos);
        params.put("other_accessories", other_accessories);
        params.put("token", getToken());
        return upfile_service.safeTrainTaskUpdate(params).compose(serverApiTransformer());
    }

    /**
     * 安全培训任务详情
     *
     * @return
     */
    public static Observable<SafeTrainInfo> taskSafeTrainInfo(String uuid){
        // uuid selects the training task; the request goes to the service method SafeTrainInfo.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("token", getToken());
        return upfile_service.SafeTrainInfo(params).compose(serverApiTransformer());
    }

    /**
     * TODO:APP巡查无需处理
     *
     * @return
     */
    public static Observable<BaseDataResult> AppPatrolnone(String patrolId){
        Map<String, String> params = new HashMap<>();
        params.put("patrolId", patrolId);
        params.put("token", getToken());
        params.put("dataSourse", "android");
        return upfile_service.AppPatrolnone(params).compose(serverApiTransformer());
    }

    /**
     * 保存巡查表
     * @return
     */
    public static Observable<PatrolSave> save(
                                              String gridId, String gridName, String noRisk,
                                              String lables, String events, String problemType,
                                              String problemName, String levelName, String picture,
                                              String remarkText, String emarkLable){
        // Builds the patrol record form from the caller's eleven fields, with emarkLable sent
        // under the key remarkLable. It adds a fixed dataSourse, the token and the stored latitude
        // and longitude, and posts everything as a url-encoded body.
        Map<String, String> params = new HashMap<>();
        params.put("gridId", gridId);
        params.put("gridName", gridName);
        params.put("noRisk", noRisk);
        params.put("lables", lables);
        params.put("events", events);
        params.put("problemType", problemType);
        params.put("problemName", problemName);
        params.put("levelName", levelName);
        params.put("picture", picture);
        params.put("remarkText", remarkText);
        params.put("remarkLable", emarkLable);
        params.put("dataSourse", "android");
        params.put("token", getToken());
        params.put("latitude", getLat());
        params.put("longitude", getLon());
        return upfile_service.save(params).compose(serverApiTransformer());
    }

    /**
     * Sends the same eleven fields and extras as save, under the same keys, followed by five
     * handling fields, so the record and its handling go out in one form POST. The shared keys are
     * written out twice, so renaming a key in save needs the same change here.
     */
    public static Observable<PatrolSave> saveAndDeal(String gridId, String gridName, String noRisk,
                                              String lables, String events, String problemType,
                                              String problemName, String levelName, String picture,
                                              String remarkText, String emarkLable, String dealContent,
                                              String dealPic,String dealWayId,String dealWayName,String dealMoney){
        Map<String, String> params = new HashMap<>();
        params.put("gridId", gridId);
        params.put("gridName", gridName);
        params.put("noRisk", noRisk);
        params.put("lables", lables);
        params.put("events", events);
        params.put("problemType", problemType);
        params.put("problemName", problemName);
        params.put("levelName", levelName);
        params.put("picture", picture);
        params.put("remarkText", remarkText);
        params.put("remarkLable", emarkLable);
        params.put("dataSourse", "android");
        params.put("token", getToken());
        params.put("latitude", getLat());
        params.put("longitude", getLon());
        params.put("dealContent", dealContent);
        params.put("dealPic", dealPic);
        params.put("dealWayId", dealWayId);
        params.put("dealWayName", dealWayName);
        params.put("dealMoney", dealMoney);
        return upfile_service.saveAndDeal(params).compose(serverApiTransformer());
    }

    /**
     * TODO:上传图片视频
     *
     * @return
     */
    public static Observable<BaseDataResult> uploadFiles(List<File> files){
        // Each file is passed through compressImageFromFile by absolute path. Images reach the
        // server as reduced JPEG copies from the cache dir, while anything that cannot be decoded
        // as a bitmap is sent unchanged. Compression runs synchronously on the calling thread
        // before the Observable is returned, so calling this on the main thread blocks it during
        // decode and encode.
        List<File> compressedFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            compressedFiles.add(compressImageFromFile(files.get(i).getAbsolutePath()));
        }
        List<MultipartBody.Part> bodys = new ArrayList<>();
        for (File file : compressedFiles) {
            // Every part uses the form field name file and the file's own name. The declared
            // content type is the generic multipart/form-data, whatever the file holds.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData
                    ("file", file.getName(), requestFile);
            bodys.add(body);
        }

        // The token goes into the query string of the multipart POST, because BaseService declares
        // the map as a QueryMap rather than as a part.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.uploadFiles(bodys, params).compose(serverApiTransformer());
    }

    /**
     * Same compression and multipart steps as uploadFiles, but it takes path strings and returns
     * the PicBean type declared by the service method.
     */
    public static Observable<PicBean> uploadFilesPath(List<String> files){
        List<File> compressedFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            compressedFiles.add(compressImageFromFile(files.get(i)));
        }
        List<MultipartBody.Part> bodys = new ArrayList<>();
        for (File file : compressedFiles) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData
                    ("file", file.getName(), requestFile);
            bodys.add(body);
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.uploadFiles(bodys, params).compose(serverApiTransformer());
    }
    /**
     * 上传文件 不压缩
     * @param files
     * @return
     */
    public static Observable<PicBean> uploadFile(List<String> files){
        // Wraps each path in a File with no decoding or re-encoding, so originals are sent at full
        // size. A path that does not exist is not checked here; the error only surfaces when the
        // request body is written.
        List<File> compressedFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            compressedFiles.add(new File(files.get(i)));
        }



        List<MultipartBody.Part> bodys = new ArrayList<>();
        for (File file : compressedFiles) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData
                    ("file", file.getName(), requestFile);
            bodys.add(body);
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.uploadFiles(bodys, params).compose(serverApiTransformer());
    }

    public static Observable<ResponseBody> downFile(String filePath){
        return upfile_service.downFile(filePath).compose(serverApiTransformer());
    }

    /**
     * Compresses like uploadFilesPath but calls the service method uploadFile. That method posts
     * to the same path and declares a String result instead of PicBean.
     */
    public static Observable<String> uploadFilePath(List<String> files){
        List<File> compressedFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            compressedFiles.add(compressImageFromFile(files.get(i)));
        }
        List<MultipartBody.Part> bodys = new ArrayList<>();
        for (File file : compressedFiles) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData
                    ("file", file.getName(), requestFile);
            bodys.add(body);
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        return upfile_service.uploadFile(bodys, params).compose(serverApiTransformer());
    }

    /**
     * Retrofit description of every endpoint, turned into HTTP calls by the proxy in
     * upfile_service. QueryMap parameters go into the URL. FormUrlEncoded methods with a FieldMap
     * send the map as a url-encoded body. Multipart methods send their parts in the body.
     */
    private interface BaseService {

        /**
         * TODO:巡查排名
         *
         * @return
         */
        @GET("/safety/android/patrol/getAppPatrolRank")
        Observable<RankBean> getAppPatrolRank(@QueryMap Map<String, String> map);


        /**
         * TODO:轮播图
         *
         * @return
         */
        @GET("web/api/android/carousel/list")
        Observable<BannerInfo> bannerList(@QueryMap Map<String, String> map);

        /**
         * TODO:APP风险列表
         *
         * @return
         */
        @GET("/safety/android/risk/getAppRiskList")
        Observable<RiskListBean> getAppRiskList(@QueryMap Map<String, String> map);

        /**
         * TODO:APP消息类型
         *
         * @return
         */
        @GET("/safety/android/msg/getMsgType")
        Observable<MsgTypeBean> getMsgType(@QueryMap Map<String, String> map);

        /**
         * TODO:APP升级
         *
         * @return
         */
        @GET("/safety/login/checkVersion")
        Observable<CheckUpDate> checkVersion(@QueryMap Map<String, String> map);
        /**
         * TODO:APP消息
         *
         * @return
         */
        @GET("/safety/android/msg/listData")
        Observable<MsgBean> list(@QueryMap Map<String, String> map);

        /**
         *
         * TODO:录入无风险
         *
         */
        @GET("/safety/android/patrol/getGridForNoRisk")
        Observable<NoRiskGridBean> getGridForNoRisk(@QueryMap Map<String, String> map);

        /**
         * TODO:当前用户信息
         *
         * @return
         */
        @GET("/safety/user/currentUser")
        Observable<CurrentUser> currentUser(@QueryMap Map<String, String> map);

        /**
         * Avatar update is a GET with a leading-slash path, so it resolves from the host root like
         * the other slash-prefixed paths above.
         */
        @GET("/safety/user/updateAvatar")
        Observable<UpHeader> updateAvatar(@QueryMap Map<String, String> map);

        /**
         * TODO:同一网格用户
         *
         * @return
         */
        @GET("/safety/user/contactList")
        Observable<ContactListBean> contactList(@QueryMap Map<String, String> map);

        /**
         * TODO:标签
         *
         * @return
         */
        @GET("/safety/android/grid/showLableOfPerson")
        Observable<PresonLable> showLableOfPerson(@QueryMap Map<String, String> map);

        /**
         *
         * TODO:根据机构和角色类型查询人
         *
         */
        @GET("/safety/user/queryUserByOrgAndRole")
        Observable<List<PeopleBean>> queryUserByOrgAndRole(@QueryMap Map<String, String> map);


        /**
         *
         * TODO:风险分类
         *
         */
        @GET("/safety/android/risk/getRiskType")
        Observable<RiskList> getRiskType(@QueryMap Map<String, String> map);

        /**
         *
         * TODO:风险详情
         *
         */
        @GET("/safety/android/risk/loadRiskInfo")
        Observable<RiskInf> loadRiskInfo(@QueryMap Map<String, String> map);

        /**
         *
         * TODO:风险-处理方式
         *
         */
        @GET("/safety/android/patrol/getDealWay")
        Observable<CLFSBean> getDealWay(@QueryMap Map<String, String> map);

        /**
         *
         * TODO:风险-风险消号
         *
         */
        @FormUrlEncoded
        @POST("/safety/android/risk/saveFinishRisk")
        Observable<XiaoHaoRes> saveFinishRisk(@FieldMap Map<String, String> map);

        /**
         *
         * TODO:巡查指派
         *
         */
        @GET("/safety/android/patrol/assignDealMan")
        Observable<AssignDealMan> assignDealMan(@QueryMap Map<String, String> map);

        /**
         *
         * TODO:新增风险上报
         *
         */
        @FormUrlEncoded
        @POST("/safety/android/risk/saveRisk")
        Observable<SaveRisk> saveRisk(@FieldMap Map<String, String> map);

        /**
         *
         * TODO:巡查处理提交
         *
         */
        @GET("/safety/android/patrol/dealPatrol")
        Observable<DealPatrol> dealPatrol(@QueryMap Map<String, String> map);

        /**
         * 用户名密码登录
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("safety/login/login")
        Observable<UserBean> Login(@FieldMap Map<String, String> map);

        /**
         * 发送验证码
         * @param map
         * @return
         */
        @GET("safety/login/sendYzmMsg")
        Observable<YZM> sendYzmMsg(@QueryMap Map<String, String> map);

        /**
         * 重置密码
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("safety/login/resetPwd")
        Observable<YZM> resetPwd(@FieldMap Map<String, String> map);

        /**
         * 注册时验证码
         * @param map
         * @return
         */
        @GET("safety/android/apply/sendMsgApply")
        Observable<YZM> registerSendYzm(@QueryMap Map<String, String> map);

        /**
         * 注册接口
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("safety/android/apply/addApplyInfo")
        Observable<RegisterInfo> register(@FieldMap Map<String, String> map);

        /**
         * 人员审核
         * @param map
         * @return
         */
        @GET("safety/android/apply/getUserApplyPage")
        Observable<PersonCheckList> personCheckList(@QueryMap Map<String, String> map);

        /**
         * 获取区域
         * @param map
         * @return
         */
        @GET("safety/android/apply/getMangerUnitList")
        Observable<Arealist> getAreaList(@QueryMap Map<String, String> map);

        /**
         * 同意、否决方法
         * @param map
         * @return
         */
        @FormUrlEncoded
        @POST("safety/android/apply/approveApplyInfo")
        Observable<CheckIsAgree> checkIsAgree(@FieldMap Map<String, String> map);

        /**
         * 获取学校列表
         * @param map
         * @return
         */
        @GET("safety/android/apply/getUnitListByCityId")
        Observable<SchoolList> getUnitList(@QueryMap Map<String, String> map);

        /**
         * 获取用户注册信息
         * @param map
         * @return
         */
        @GET("safety/android/apply/getUserApplyInfo")
        Observable<UserApplyInfo> getUserApplyInfo(@QueryMap Map<String, String> map);

        /**
         * 校验令牌
         * @param map
         * @return
         */
        @GET("safety/login/checkToken")
        Observable<CheckToken> checkToken(@QueryMap Map<String, String> map);

        /**
         * 查询是否已签到
         * @param map
         * @return
         */
        @GET("safety/user/checksignup")
        Observable<CheckSigned> checkSigned(@QueryMap Map<String, String> map);

        /**
         * 签到
         * @param map
         * @return
         */
        @GET("safety/user/signup")
        Observable<CheckSigned> signed(@QueryMap Map<String, String> map);

        /**
         * 拉取安全预案
         * @param map
         * @return
         */
        @GET("safety/profile/getResps")
        Observable<SafeResBookget> getSafeRes(@QueryMap Map<String, String> map);


        /**
         * 保存安全预案文件
         * @param map
         * @return
         */
        @GET("safety/profile/saveRespFiles")
        Observable<SaveRes> saveSafeRes(@QueryMap Map<String, String> map);


        /**
         * 添加学校
         * @return
         */
        @FormUrlEncoded
        @POST("safety/android/apply/editApplyInfo")
        Observable<SchoolList> addSchool(@FieldMap Map<String, String> map);



        /**
         * TODO:查询用户网格
         *
         * @return
         */
        @GET("safety/android/grid/getGridListByUserId")
        Observable<GridBean> getGridListByUserId(@QueryMap Map<String, String> map);


        /**
         * 根据网格类型查询物品
         * @return
         */
        @GET("safety/android/goods/getGoodsListByIds")
        Observable<GoodsBean> getGoodsListByIds(@QueryMap Map<String, String> map);

        /**
         * 根据物品查询事件
         * @return
         */
        @GET("safety/android/event/getEventListByIds")
        Observable<EventBean> getEventListByIds(@QueryMap Map<String, String> map);


        /**
         * App 巡查单查询
         * @return
         */
        @GET("safety/android/patrol/getAppPatrolList")
        Observable<PatrolList> getAppPatrolList(@QueryMap Map<String, String> map);

        /**
         * TODO:APP获取巡查单信息
         *
         * @return
         */
        @GET("safety/android/patrol/loadPatrolInfo")
        Observable<PatrolInfo> getAppPatrolInfo(@QueryMap Map<String, String> map);


        /**
         * TODO:APP确认巡查
         *
         * @return
         */
        @GET("safety/android/patrol/conformPatrolOver")
        Observable<BaseDataResult> AppPatrolSure(@QueryMap Map<String, String> map);

        /**
         * TODO:APP巡查无需处理
         *
         * @return
         */
        @GET("safety/android/patrol/noNeedDeal")
        Observable<BaseDataResult> AppPatrolnone(@QueryMap Map<String, String> map);
        /**
         * TODO:APP巡查保存
         *
         * @return
         */
        @FormUrlEncoded
        @POST("safety/android/patrol/save")
        Observable<PatrolSave> save(@FieldMap Map<String, String> map);
        /**
         * TODO:APP巡查保存并处理
         *
         * @return
         */
        @FormUrlEncoded
        @POST("safety/android/patrol/saveAndDeal")
        Observable<PatrolSave> saveAndDeal(@FieldMap Map<String, String> map);

        /**
         * app巡查日历
         *
         * @return
         */
        @GET("/safety/android/patrol/getAppCalender")
        Observable<PatrolCalender> patrolCalender(@QueryMap Map<String, String> map);

        /**
         * 巡查表
         *
         * @return
         */
        @GET("/safety/android/patrol/fillCheck")
        Observable<RecordBean> recordPatrol(@QueryMap Map<String, String> map);



        /**
         * uploadFile and uploadFiles post to the same path and differ only in declared result
         * type, String here and PicBean below. The file parts form the multipart body, and the map
         * is appended as query parameters.
         */
        @Multipart
        @POST("safety/android/file/uploadFiles")
        Observable<String> uploadFile(@Part List<MultipartBody.Part> files,
                                      @QueryMap Map<String, String> map);

        @Multipart
        @POST("safety/android/file/uploadFiles")
        Observable<PicBean> uploadFiles(@Part List<MultipartBody.Part> files,
                                        @QueryMap Map<String, String> map);

        /**
         * 按地址下载文件
         *
         * @return
         */
        @GET
        Observable<ResponseBody> downFile(@Url String url);

        /**
         * app 任务数量统计
         *
         * @return
         */
        @GET("safety/android/task/getMyTaskNumApp")
        Observable<TaskNum> taskNum(@QueryMap Map<String, String> map);

        /**
         * app 网格任务列表
         *
         * @return
         */
        @GET("safety/android/task/myGridTask")
        Observable<TaskGrid> gridTaskList(@QueryMap Map<String, String> map);

        /**
         * 只查人任务
         *
         * @return
         */
        @GET("safety/android/task/getMyTaskApp")
        Observable<OnlyCheck> onlycheckTaskList(@QueryMap Map<String, String> map);

        /**
         * 只查人任务详情
         *
         * @return
         */
        @GET("safety/android/team/getTeamInfoByIdse")
        Observable<OnlycheckInfo> onlycheckTaskInfo(@QueryMap Map<String, String> map);

        /**
         * Both task update endpoints here are plain GETs, so everything the wrapper puts in the
         * map, including free text, travels in the URL.
         */
        @GET("safety/android/team/updateTeamInfo")
        Observable<OnlyCheckUpdate> onlycheckTaskUpdate(@QueryMap Map<String, String> map);

        @GET("safety/android/tranning/addTranningExec")
        Observable<OnlyCheckUpdate> safeTrainTaskUpdate(@QueryMap Map<String, String> map);

        /**
         * 安全培训详情
         *
         * @return
         */
        @GET("safety/android/tranning/loadTranningExecInfo")
        Observable<SafeTrainInfo> SafeTrainInfo(@QueryMap Map<String, String> map);

    }
    /**
     * Returns a smaller JPEG copy of an image in the app cache directory, or the original file
     * when it cannot be decoded. It decodes twice: first for dimensions only, then at a sample
     * size chosen from the long side, using 480 pixels for landscape and 800 for portrait.
     */
    private static File compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight. For a file that is not an image both stay -1, so neither branch below fires
        // and the sample size stays 1.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // Landscape 4000x3000 gives be = (int)(4000/480) = 8, about 500x375 after decoding.
        // Portrait 3000x4000 gives be = (int)(4000/800) = 5. A square image matches neither
        // branch, so it keeps be = 1 and is only re-encoded, not scaled.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Whenever a branch runs, its divisor is smaller than the side it divides, so be is
        // already at least 1. This guard keeps inSampleSize valid regardless.
        if (be <= 0) be = 1;
        // The decoder applies inSampleSize as a power of two, rounding other values down. The 5
        // from the portrait example therefore decodes at 1/4 scale, giving 750x1000.
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A null bitmap means the file could not be decoded, for example a video. The original
        // path is returned and uploaded uncompressed.
        if (bitmap == null) {
            return new File(srcPath);
        }

        // The copy takes the source file's name inside the cache dir, so a later image with the
        // same file name overwrites the earlier copy.
        File target = new File(MyApplication.getInstance().getApplicationContext().getCacheDir(), new File(srcPath).getName());
        return saveBitmapFile(bitmap, target.getAbsolutePath());
    }

    /**
     * Writes the bitmap as JPEG at quality 40 to the given path, whatever format the source had.
     * On an IOException the partly written file is deleted, yet the same File is still returned,
     * so the caller gets a path that may no longer exist.
     */
    public static File saveBitmapFile(Bitmap bitmap, String url) {
        File file = new File(url);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }

    /**
     * getToken, getLat and getLon each build a new SharedHelper on the application instance and
     * read the currently stored value, so a value stored later is picked up on the next request.
     */
    private static String getToken() {
        SharedHelper sharedHelper = new SharedHelper(MyApplication.getInstance());
        return sharedHelper.getToken();
    }
    private static String getLat() {
        SharedHelper sharedHelper = new SharedHelper(MyApplication.getInstance());
        return sharedHelper.getLat();
    }

    private static String getLon() {
        SharedHelper sharedHelper = new SharedHelper(MyApplication.getInstance());
        return sharedHelper.getLon();
    }
    /**
     * Reads the installed package's versionCode and returns it as a decimal string, so 12 becomes
     * "12". If the package lookup throws NameNotFoundException, the method returns "0".
     */
    public static String getLocalVersion() {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = MyApplication.getInstance().getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            localVersion = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion+"";
    }



}
