/*
 * Gives the rest of the app one typed call per server endpoint: a Retrofit interface, BaseService,
 * plus static helpers that wrap it. Each helper builds a parameter map and picks one of the base
 * URLs. It then gets a Retrofit from the inherited getRetrofit, creates the BaseService proxy,
 * calls one endpoint and, in all but one helper, composes the inherited serverApiTransformer onto
 * the RxJava Observable it returns. Most helpers add a session token. Some read it through a
 * SharedHelper built on the passed Activity, others through the private getToken, which reads it
 * through the application instance. A few take a map the caller built and send it unchanged. The
 * upload helpers first shrink images with compressImageFromFile and saveBitmapFile, then send each
 * file as a multipart part.
 */
package com.alreto.school.teacherClient.net;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alreto.school.teacherClient.adapter.StudentBean;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.AdListBean;
import com.alreto.school.teacherClient.bean.AreaStreet;
import com.alreto.school.teacherClient.bean.Arealist;
import com.alreto.school.teacherClient.bean.ArticleBean;
import com.alreto.school.teacherClient.bean.ArticleListInfo;
import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.AssignDealMan;
import com.alreto.school.teacherClient.bean.BannerInfo;
import com.alreto.school.teacherClient.bean.CLFSBean;
import com.alreto.school.teacherClient.bean.CheckDetailBean;
import com.alreto.school.teacherClient.bean.CheckErrorBean;
import com.alreto.school.teacherClient.bean.CheckIsAgree;
import com.alreto.school.teacherClient.bean.CheckMainItemBean;
import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.bean.CheckSigned;
import com.alreto.school.teacherClient.bean.CheckToken;
import com.alreto.school.teacherClient.bean.CheckUpDate;
import com.alreto.school.teacherClient.bean.ClassAlbumBean;
import com.alreto.school.teacherClient.bean.ClassBean;
import com.alreto.school.teacherClient.bean.ClassLeaderBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.ClassReportBean;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.ClassSpaceReplyList;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.bean.CommentLabelBean;
import com.alreto.school.teacherClient.bean.ContactListBean;
import com.alreto.school.teacherClient.bean.CurrentUser;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.DataListResult_StudentManager;
import com.alreto.school.teacherClient.bean.DealPatrol;
import com.alreto.school.teacherClient.bean.DutyTimeBean;
import com.alreto.school.teacherClient.bean.EventBean;
import com.alreto.school.teacherClient.bean.GoodsBean;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.GuideBean;
import com.alreto.school.teacherClient.bean.HelperCenterItemBean;
import com.alreto.school.teacherClient.bean.HiddenDangerDealMethodsBean;
import com.alreto.school.teacherClient.bean.HomeMsgList;
import com.alreto.school.teacherClient.bean.HomeSchoolUnRead;
import com.alreto.school.teacherClient.bean.HomeWorkBean;
import com.alreto.school.teacherClient.bean.HomeWorkReadBean;
import com.alreto.school.teacherClient.bean.HomeWorkReplyListBean;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.bean.InOutListRecordNum;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.bean.LeaveMsgBean;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.MsgTypeBean;
import com.alreto.school.teacherClient.bean.MsgTypeList;
import com.alreto.school.teacherClient.bean.MsgUnReadBean;
import com.alreto.school.teacherClient.bean.NewMessageBean;
import com.alreto.school.teacherClient.bean.NoRiskGridBean;
import com.alreto.school.teacherClient.bean.NotifyItemBean;
import com.alreto.school.teacherClient.bean.NotifyReply;
import com.alreto.school.teacherClient.bean.OnlyCheck;
import com.alreto.school.teacherClient.bean.OnlyCheckUpdate;
import com.alreto.school.teacherClient.bean.OnlycheckInfo;
import com.alreto.school.teacherClient.bean.PageAttendRankBean;
import com.alreto.school.teacherClient.bean.PatrolCalender;
import com.alreto.school.teacherClient.bean.PatrolInfo;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.PatrolSave;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.bean.PersonCheckList;
import com.alreto.school.teacherClient.bean.PersonInfoBean;
import com.alreto.school.teacherClient.bean.PersonLable;
import com.alreto.school.teacherClient.bean.Phone4Parent;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.RankBean;
import com.alreto.school.teacherClient.bean.ReadCount;
import com.alreto.school.teacherClient.bean.ReadOrUnReadBean;
import com.alreto.school.teacherClient.bean.RecordBean;
import com.alreto.school.teacherClient.bean.RegisterInfo;
import com.alreto.school.teacherClient.bean.ReportCardBean;
import com.alreto.school.teacherClient.bean.RiskInf;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.bean.RiskListBean;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;
import com.alreto.school.teacherClient.bean.RollCallApplyDetailBean;
import com.alreto.school.teacherClient.bean.RollCallComfirmBean;
import com.alreto.school.teacherClient.bean.RollCallFolderBean;
import com.alreto.school.teacherClient.bean.RollCallGoSchoolResult;
import com.alreto.school.teacherClient.bean.RollCallIndexBean;
import com.alreto.school.teacherClient.bean.RollCallMainBean;
import com.alreto.school.teacherClient.bean.RollCallPerAtteStatusBean;
import com.alreto.school.teacherClient.bean.RollCallPerAttendDayLogBean;
import com.alreto.school.teacherClient.bean.RollCallRecorderBean;
import com.alreto.school.teacherClient.bean.RollCallStudentBean;
import com.alreto.school.teacherClient.bean.RollCallSumBean;
import com.alreto.school.teacherClient.bean.SafeAddTypeBean;
import com.alreto.school.teacherClient.bean.SafeFileList;
import com.alreto.school.teacherClient.bean.SafeFileType;
import com.alreto.school.teacherClient.bean.SafeResBookget;
import com.alreto.school.teacherClient.bean.SafeTrainInfo;
import com.alreto.school.teacherClient.bean.SaveRes;
import com.alreto.school.teacherClient.bean.SaveRisk;
import com.alreto.school.teacherClient.bean.SchoolAttendRateBean;
import com.alreto.school.teacherClient.bean.SchoolList;
import com.alreto.school.teacherClient.bean.SchoolNearList;
import com.alreto.school.teacherClient.bean.ScoreBean;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;
import com.alreto.school.teacherClient.bean.SubjectBean;
import com.alreto.school.teacherClient.bean.TaskGrid;
import com.alreto.school.teacherClient.bean.TaskNum;
import com.alreto.school.teacherClient.bean.TaskNumBean;
import com.alreto.school.teacherClient.bean.UndealBean;
import com.alreto.school.teacherClient.bean.UpHeader;
import com.alreto.school.teacherClient.bean.UserApplyInfo;
import com.alreto.school.teacherClient.bean.UserBean;
import com.alreto.school.teacherClient.bean.UserPointTask;
import com.alreto.school.teacherClient.bean.VirtualCardBean;
import com.alreto.school.teacherClient.bean.WeakPassword;
import com.alreto.school.teacherClient.bean.WorkAttendaceBean;
import com.alreto.school.teacherClient.bean.WorkAttendaceSummaryBean;
import com.alreto.school.teacherClient.bean.XiaoHaoRes;
import com.alreto.school.teacherClient.bean.YZM;
import com.alreto.school.teacherClient.net.okhttp3.base.BaseApi;
import com.alreto.school.teacherClient.skin.SkinBean;
import com.alreto.school.teacherClient.ui.Bside.home.rollCall.PersonalAttendanceRecordActivity;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;
import com.alreto.school.teacherClient.ui.h_base.bean.DataListResult;
import com.alreto.school.teacherClient.ui.h_base.bean.DataResult;
import com.alreto.school.teacherClient.ui.h_base.bean.PageResult;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.observer.JsonList;
import com.alreto.school.teacherClient.utils.observer.JsonObj;
import com.alreto.school.teacherClient.xiaoe.XiaoEInfo;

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
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口
 */
public class ServerApi
        extends BaseApi {

    public interface BaseService {
        /**
         * Called only through checkSkin, which sends the user type, app type and both app version
         * fields together with the token.
         */
        @GET("device/skin/checkSkin")
        Observable<DataResult<SkinBean>> checkSkin(@QueryMap Map<String, String> map);

        /**
         * Reached through guidedImg, which sends the token and the fixed appType TEACHER.
         */
        @GET("schoolEcologyMarketing/ad/guidedImg")
        Observable<GuideBean> guidedImg(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/xiaoe/login")
        Observable<XiaoEInfo> loginXiaoEBySer(@QueryMap Map<String, String> map);

        /**
         * A GET, so the classId and token given to quitClass appear in the request URL.
         */
        @GET("schoolEcology_t/android/teacher/invite/quitClass")
        Observable<DataBean> quitClass(@QueryMap Map<String, String> map);

        /**
         * Reached through virtualCard, which passes uid, action and amount exactly as the caller
         * supplies them.
         */
        @GET("schoolEcology_t/android/shopping/getSignCard")
        Observable<VirtualCardBean> virtualCard(@QueryMap Map<String, String> map);

        @GET("schoolEcologyMarketing/ad/shareClick")
        Observable<DataBean> shardClick(@QueryMap Map<String, String> map);

        /**
         * This endpoint and getNewUserUserPointTask receive identical parameters from their
         * helpers, including isAll set to 1. Only the path differs.
         */
        @GET("schoolEcology_t/android/shopping/listUserPointTask")
        Observable<DataListResult<UserPointTask>> getUserPointTaskList(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/shopping/listNewUserPointTask")
        Observable<DataListResult<UserPointTask>> getNewUserUserPointTask(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/nearby/getKeyValue")
        Observable<SafeAddTypeBean> schoolNearTypeList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/nearby/upReport")
        Observable<DataBean> schoolNearAdd(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/nearby/deleteInfo")
        Observable<DataBean> schoolNearDel(@QueryMap Map<String, String> map);

        /**
         * Paired with safeFileTypeList, which forwards the caller's map without adding a token.
         */
        @POST("schoolEcology_t/android/safety/getKeyValue")
        Observable<SafeFileType> safeFileTypeList(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/leaveWords/getLeaveWordsRecord")
        Observable<DataResult<LeaveMsgBean>> getLeaveWordsRecord(@QueryMap Map<String, String> map);

        /**
         * Returns a PageResult wrapper. The helper getClassPhotos always asks for pages of 30.
         */
        @GET("schoolEcology_t/android/classSpace/classPhoto")
        Observable<PageResult<ClassAlbumBean>> getClassPhotos(@QueryMap Map<String, String> map);

        /**
         * The form-encoded variant: the map entries are written into the request body rather than
         * the URL.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/teacher/homePage/moduleListData")
        Observable<MoudleBean> moduleListData(@FieldMap Map<String, String> params);

        @GET("schoolEcology_t/android/classSpace/updateClassSpaceImage")
        Observable<DataBean> updateClassSpaceImage(@QueryMap Map<String, String> map);

        /**
         * The path lives under safety, but the helper listRiskControlByGridId sends it to
         * Urls.UPLOAD_SERVER_XYT, so the final URL is that base followed by this path.
         */
        @GET("safety/android/riskControl/listRiskControlByGridId")
        Observable<RiskShowItemBean> listRiskControlByGridId(@QueryMap Map<String, String> map);

        @GET("schoolEcologyMarketing/ad/updateClick")
        Observable<MsgBean> updateClick(@QueryMap Map<String, String> map);

        /**
         * The helper pageAttendRankToday passes day, page and pageSize through as strings, so the
         * caller decides their format.
         */
        @GET("schoolEcology_t/android/schoolattend/pageAttendRankToday")
        Observable<PageResult<PageAttendRankBean>> pageAttendRankToday(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/getSchoolAttendRate")
        Observable<SchoolAttendRateBean> getSchoolAttendRate(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/updateLeaveInfo")
        Observable<DataBean> updateLeaveInfo(@QueryMap Map<String, String> map);

        /**
         * The helper getAttendApplyInfo sends its attendId argument under the key uuid.
         */
        @GET("schoolEcology_t/android/schoolattend/getAttendApplyInfo")
        Observable<RollCallApplyDetailBean> getAttendApplyInfo(@QueryMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/getIndexTags")
        Observable<RollCallIndexBean> getIndexTags(@QueryMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/listAttendInfoCountByClassId")
        Observable<RollCallSumBean> listAttendInfoCountByClassId(@QueryMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/listAttendInfo")
        Observable<RollCallRecorderBean> listAttendInfo(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/attendDayLog")
        Observable<DataListResult<RollCallPerAttendDayLogBean>> attendDayLog(@QueryMap Map<String, String> map);

        /**
         * The response type is a nested class of PersonalAttendanceRecordActivity, so that
         * screen's class defines the shape of the decoded data.
         */
        @GET("schoolEcology_t/android/schoolattend/getLastAttendInfo")
        Observable<DataResult<PersonalAttendanceRecordActivity.LastRollCallRecord>> getLastAttendInfo(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/attendMonth")
        Observable<DataListResult<RollCallPerAtteStatusBean>> attendMonth(@QueryMap Map<String, String> map);


        /**
         * Form-encoded, so the studentListJson field, a JSON string built by the caller, travels
         * in the body and is not limited by URL length.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/schoolattend/updateDelayLeaveSchool")
        Observable<BaseDataResult> updateDelayLeaveSchool(@FieldMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/listDelayLeaveSchoolStudents")
        Observable<DataListResult<RollCallStudentBean>> listDelayLeaveSchoolStudents(@QueryMap Map<String, String> map);


        /**
         * Same form body shape as updateDelayLeaveSchool and saveAttendInfo: classId, className,
         * studentListJson and index.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/schoolattend/saveLeaveSchool")
        Observable<BaseDataResult> saveLeaveSchool(@FieldMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/listLeaveSchoolNameList")
        Observable<DataListResult<RollCallStudentBean>> listLeaveSchoolNameList(@QueryMap Map<String, String> map);


        @FormUrlEncoded
        @POST("schoolEcology_t/android/schoolattend/updateAbnormalStudent")
        Observable<BaseDataResult> updateAbnormalStudent(@FieldMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/listAbnormalStudent")
        Observable<DataListResult<RollCallStudentBean>> listAbnormalStudent(@QueryMap Map<String, String> map);


        @FormUrlEncoded
        @POST("schoolEcology_t/android/schoolattend/saveAttendInfo")
        Observable<BaseDataResult> saveAttendInfo(@FieldMap Map<String, String> map);


        /**
         * Returns one DataResult holding a RollCallGoSchoolResult rather than a list.
         */
        @GET("schoolEcology_t/android/schoolattend/getAttendNameList")
        Observable<DataResult<RollCallGoSchoolResult>> getAttendNameList(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/schoolattend/oneKeyAskToPatriarch")
        Observable<RollCallComfirmBean> oneKeyAskToPatriarch(@QueryMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/getPatriarchComfirm")
        Observable<RollCallComfirmBean> getPatriarchComfirm(@QueryMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/getAttendInfo")
        Observable<RollCallFolderBean> getAttendInfo(@QueryMap Map<String, String> map);


        @GET("schoolEcology_t/android/schoolattend/getAttendClassStatus")
        Observable<RollCallMainBean> getAttendClassStatus(@QueryMap Map<String, String> map);

        /**
         * Reached through updateThreeDaysAgoMsg, which sends only the map the caller provides.
         */
        @GET("schoolEcology_t/android/message/updateThreeDaysAgoMsg")
        Observable<MsgBean> updateThreeDaysAgoMsg(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/message/updateAllMsg")
        Observable<MsgBean> updateAllMsg(@QueryMap Map<String, String> map);

        /**
         * Form-encoded, so message title, content and receivers go in the body.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/message/eduSendMsg4Web")
        Observable<DataBean> eduSendMsg4Web(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("schoolEcology_t/android/message/schoolSendMsg4Web")
        Observable<DataBean> schoolSendMsg4Web(@FieldMap Map<String, String> params);

        /**
         * Form-encoded lookup called by getListByType with the token and unitType.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/unit/getListByType")
        Observable<SendNotifyObjBean> getListByType(@FieldMap Map<String, String> params);

        @GET
        Observable<DataBean> redirectUrl(@Url String url);

        @GET("schoolEcologyMarketing/ad/redirectUrl/{rule}")
        Observable<DataBean> redirectUrl(@Path("rule") String rule,
                                         @QueryMap Map<String, String> params);

        /**
         * Retrofit adds the literal header domin: host to every request made through this method.
         * The helper getHost sends no token.
         */
        @GET("schoolhosts/android/host/getHostByPhone")
        @Headers({"domin:host",})
        Observable<DataBean> getHost(@QueryMap Map<String, String> map);

        /**
         * Both getModuleForSafe and getTaskModule reach this endpoint with identical parameters.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/teacher/homePage/moduleListDataNew")
        Observable<MoudleBean> getModuleForSafe(@FieldMap Map<String, String> map);

        /**
         * Called by getMyTaskNumAppNew against Urls.UPLOAD_SERVER_SAFETY, with the body carrying
         * token and userId.
         */
        @FormUrlEncoded
        @POST("safety/android/task/getMyTaskNumAppNew")
        Observable<TaskNumBean> getMyTaskNumAppNew(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("schoolEcology_t/android/teacher/homePage/listModuleData")
        Observable<MoudleBean> getMoudle(@FieldMap Map<String, String> map);

        /**
         * POST with query parameters, fed by getIsRead with a map the caller built.
         */
        @POST("schoolEcology_t/android/safety/getIsRead")
        Observable<DataBean> getIsRead(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/subject/getSubPageList")
        Observable<SubjectBean> getSubPageList(@QueryMap Map<String, String> map);

        /**
         * Takes Map<String, Object>. Retrofit turns each value into text with toString before
         * placing it in the query.
         */
        @GET("schoolEcology_t/android/nearby/getAreaStreets")
        Observable<DataListResult<AreaStreet>>
        getAreaStreets(@QueryMap Map<String, Object> map);

        /**
         * POST with query parameters, called by getmsgDetail with token and id.
         */
        @POST("schoolEcology_t/android/message/getMsgDetail")
        Observable<NotifyReply> getmsgDetail(@QueryMap Map<String, String> map);


        @FormUrlEncoded
        @POST("schoolEcology_t/android/message/sendNewMsg")
        Observable<DataBean> sendNewMsg(@FieldMap Map<String, String> map);

        @GET("schoolEcology_t/android/message/getNewMessage")
        Observable<NotifyItemBean> getNewMessage(@QueryMap Map<String, String> map);

        /**
         * This path is shared with getSendMessage below. The helpers tell the two apart only by
         * OpType, 0 here and 1 there.
         */
        @GET("schoolEcology_t/android/message/getReveicedOrSendMessage")
        Observable<NotifyItemBean> getReveicedMessage(@QueryMap Map<String, String> map);

        /**
         * Same endpoint as getReveicedMessage. Its helper sends OpType 1.
         */
        @GET("schoolEcology_t/android/message/getReveicedOrSendMessage")
        Observable<NotifyItemBean> getSendMessage(@QueryMap Map<String, String> map);

        /**
         * Decodes a DataListResult of the nested SafeFileList.DataBean, while getSafeFileChild
         * decodes a whole SafeFileList.
         */
        @GET("schoolEcology_t/android/safety/SafetyArchivesList")
        Observable<DataListResult<SafeFileList.DataBean>> getSafeFileList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/safety/StudentSafetyArchivesList")
        Observable<SafeFileList> getSafeFileChild(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/nearby/getSchoolNearaylist")
        Observable<SchoolNearList> shoolNearList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/getSentMsgList")
        Observable<HomeMsgList> getSendMsgList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/getReceivedMsgList")
        Observable<HomeMsgList> getReceiveMsgList(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/message/receiverList")
        Observable<ReadOrUnReadBean> receiverList(@QueryMap Map<String, String> map);

        /**
         * Form-encoded POST whose only field, sent by getHiddenDangerDealMethod, is the token.
         */
        @FormUrlEncoded
        @POST("safety/android/risk/getRiskMeasure")
        Observable<HiddenDangerDealMethodsBean> getHiddenDangerDealMethod(@FieldMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/read")
        Observable<DataBean> hasReplayMsg(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/delMsg")
        Observable<DataBean> delectMsg(@QueryMap Map<String, String> map);

        /**
         * POST with query parameters. getHomeWorkList fills them with pageNum, pageSize, classId
         * and token.
         */
        @POST("schoolEcology_t/android/task/getTaskList")
        Observable<HomeWorkBean> getHomeWorkList(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/moronCheck/getParentByStu")
        Observable<Phone4Parent> getParentByStu(@QueryMap Map<String, String> map);

        /**
         * Form-encoded, so homework title, content and image list travel in the body.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/task/releTask")
        Observable<DataBean> addHomeWork(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("schoolEcology_t/android/task/getTaskRelation")
        Observable<HomeWorkReadBean> homeWorkRead(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("schoolEcology_t/android/task/getPatrReply")
        Observable<HomeWorkReplyListBean> homeWorkReplyList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("schoolEcology_t/android/task/sendTaskReply")
        Observable<DataBean> homeWorkSendReply(@FieldMap Map<String, String> map);

        /**
         * Sends the caller's map unchanged through getClassSpaceList.
         */
        @POST("schoolEcology_t/android/classSpace/classSpaceList")
        Observable<ClassSpaceList> getClassSpaceList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/msgNotReadCount")
        Observable<ReadCount> msgNotReadCount(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/msgTypeList")
        Observable<MsgTypeList> msgTypeList(@QueryMap Map<String, String> map);

        /**
         * GET reached through getCheckRecoder, which pages 15 records at a time.
         */
        @GET("schoolEcology_t/android/moronCheck/getCheckList")
        Observable<CheckReoderBean> getCheckRecoder(@QueryMap Map<String, String> map);

        /**
         * Reached through HsNotReadCount with a map the caller supplies.
         */
        @POST("schoolEcology_t/android/teacher/leavePage/getCountNum")
        Observable<HomeSchoolUnRead> HsNotReadCount(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classSpace/classSpaceReplyList")
        Observable<ClassSpaceReplyList> getClassSpacereplyList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classHonor/classHonorList")
        Observable<ClassSpaceList> getClassHonorList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classHonor/classHonorReplyList")
        Observable<ClassSpaceReplyList> getClassHonorreplyList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/message/replyMsg")
        Observable<DataBean> replyMsg(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classHonor/addClassHonor")
        Observable<DataBean> addClassHonor(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classHonor/replayOrLike")
        Observable<DataBean> getClassHonorreply(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classSpace/replayOrLike")
        Observable<DataBean> getClassSpacereply(@QueryMap Map<String, String> map);

        /**
         * Like addClassHonor, all fields, including free text content, end up in the query string.
         */
        @POST("schoolEcology_t/android/classSpace/addClassSpace")
        Observable<DataBean> addClassSpace(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classSpace/deleClassspaceInfo")
        Observable<DataBean> deleClassSpace(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classHonor/deleClassHonorInfo")
        Observable<DataBean> deleClassHonor(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classSpace/deleReplay")
        Observable<DataBean> deleReplay(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/classHonor/deleReplay")
        Observable<DataBean> deleReplayHonor(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/moronCheck/getIsCheckRecord")
        Observable<MsgBean> getIsCheckRecord(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/moronCheck/getTodayLeaveByStu")
        Observable<CheckMainItemBean> getTodayLeaveByStu(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/moronCheck/getClassException")
        Observable<CheckErrorBean> checkErrorInfos(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/moronCheck/getIsExistIot")
        Observable<MsgBean> getIsExistIot(@QueryMap Map<String, String> map);

        /**
         * Called by getClassList with the token and a userId read through the application
         * instance.
         */
        @POST("schoolEcology_t/android/examInfo/getClassInfo")
        Observable<ClassListInfo> getClassList(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/examInfo/getInputDetails")
        Observable<ClassReportBean> getClassReport(@QueryMap Map<String, String> map);

        @POST("schoolEcology_t/android/examInfo/getClassExam")
        Observable<ReportCardBean> getReportInfo(@QueryMap Map<String, String> map);

        /**
         * Takes an Object map. The helper getTagByType sends the fixed type 81 and appType
         * TEACHER.
         */
        @GET("schoolEcologyMarketing/ad/getTagByType")
        Observable<HelperCenterItemBean> getTagByType(@QueryMap Map<String, Object> map);

        /**
         * Sends the token alongside the mobile number, unlike sendYzmMsg further down, which hits
         * the same path without a token.
         */
        @GET("schoolEcology_t/android/login/sendYzmMsg")
        Observable<MsgBean> sendYzmMsgForPWD(@QueryMap Map<String, String> map);

        /**
         * Form-encoded, so the old and new passwords are in the body rather than in the URL.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/teacher/teacherBasic/doModifyPwd")
        Observable<MsgBean> doModifyPwd(@FieldMap Map<String, String> map);

        /**
         * GET, so every profile field sent by updatePersonInfo, including avatarUrl, is placed in
         * the URL.
         */
        @GET("schoolEcology_t/android/teacher/teacherBasic/updateTeacherInfo")
        Observable<MsgBean> updateTeacherInfo(@QueryMap Map<String, String> map);

        /**
         * Response is wrapped in JsonObj rather than DataResult.
         */
        @GET("schoolEcology_t/android/teacher/teacherBasic/getTeachInfo")
        Observable<JsonObj<PersonInfoBean>> getTeachInfo(@QueryMap Map<String, String> map);

        /**
         * getStudentLists, getStudentLists2 and getZRSStudentLists all take an Object map and
         * decode the same DataListResult of StudentBean, but from different paths.
         */
        @GET("schoolEcology_t/android/teacher/stuManagement/getStudentLists")
        Observable<DataListResult<StudentBean>> getStudentLists(@QueryMap Map<String, Object> map);

        @GET("schoolEcology_t/android/teacher/stuManagement/getStudentLists2")
        Observable<DataListResult<StudentBean>> getStudentLists2(@QueryMap Map<String, Object> map);

        @GET("schoolEcology_t/android/teacher/stuManagement/getZRSStudentLists")
        Observable<DataListResult<StudentBean>> getZRSStudentLists(@QueryMap Map<String, Object> map);

        @GET("schoolEcology_t/android/teacher/stuManagement/getTagListByStudent")
        Observable<DataListResult<CommentLabelBean>> getTagListByStudent(@QueryMap Map<String, Object> map);

        @GET("schoolEcology_t/android/teacher/stuManagement/getAdminListByRecord")
        Observable<DataListResult<CommentLabelBean>> getAdminListByRecord(@QueryMap Map<String, Object> map);

        /**
         * The fully qualified type is the same ui.h_base.bean.BaseDataResult that the imports
         * name. It differs from the bean.BaseDataResult used by the patrol calls further down.
         */
        @GET("schoolEcology_t/android/teacher/stuManagement/updateStudentListByAdmin")
        Observable<com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult> updateStudentListByAdmin(@QueryMap Map<String, Object> map);

        @GET("schoolEcology_t/android/teacher/stuManagement/updateAdminListByStudent")
        Observable<com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult> updateAdminListByStudent(@QueryMap Map<String, Object> map);

        @GET("schoolEcology_t/android/teacher/stuManagement/addStudent")
        Observable<com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult> addStudent(@QueryMap Map<String, Object> map);

        /**
         * Receives teacherId, classId and an integer type converted to text by Retrofit.
         */
        @GET("schoolEcology_t/android/teacher/stuManagement/administrationAndUserList")
        Observable<DataListResult<ClassLeaderBean>> getAdministrationAndUserList(@QueryMap Map<String, Object> params);

        /**
         * Decodes into DataListResult_StudentManager, a result type used only by this endpoint.
         */
        @GET("schoolEcology_t/android/teacher/stuManagement/studentListData")
        Observable<DataListResult_StudentManager<StudentBean>> getStudentListData(@QueryMap Map<String, Object> params);

        @GET("schoolEcology_t/android/teacher/stuManagement/classListData")
        Observable<DataListResult<ClassBean>> getClassListData(@QueryMap Map<String, Object> params);

        @GET("schoolEcology_t/android/teacher/leavePage/leaveApprove")
        Observable<MsgBean> leaveApprove(@QueryMap Map<String, String> map);

        /**
         * Decoded as JsonList of Ask4LeaveRecordBean. The helper sends its page argument under the
         * key start.
         */
        @GET("schoolEcology_t/android/teacher/leavePage/getLeaveApproveList")
        Observable<JsonList<Ask4LeaveRecordBean>> getLeaveApproveList(@QueryMap Map<String, String> map);

        @GET("safety/android/risk/getAppRiskList")
        Observable<RiskListBean> getAppRiskList(@QueryMap Map<String, String> map);

        @GET("safety/android/msg/getMsgType")
        Observable<MsgTypeBean> getMsgType(@QueryMap Map<String, String> map);

        /**
         * The leading slash makes Retrofit resolve this path against the root of the base URL's
         * host, discarding any path segments the base URL carries. The header domin: special is
         * also attached.
         */
        @GET("/schoolEcology_t/android/login/checkVersion")
        @Headers({"domin:special",})
        Observable<CheckUpDate> checkVersion(@QueryMap Map<String, String> map);

        @GET("safety/android/msg/listData")
        Observable<MsgBean> list(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/getGridForNoRisk")
        Observable<NoRiskGridBean> getGridForNoRisk(@QueryMap Map<String, String> map);

        @GET("safety/user/currentUser")
        Observable<CurrentUser> currentUser(@QueryMap Map<String, String> map);

        @GET("safety/user/updateAvatar")
        Observable<UpHeader> updateAvatar(@QueryMap Map<String, String> map);

        @GET("safety/user/contactList")
        Observable<ContactListBean> contactList(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/getAppPatrolRank")
        Observable<RankBean> getAppPatrolRank(@QueryMap Map<String, String> map);

        @GET("safety/android/grid/showLableOfPerson")
        Observable<PersonLable> showLableOfPerson(@QueryMap Map<String, String> map);

        /**
         * The response body is decoded straight into a List of PeopleBean, with no wrapper object
         * around it.
         */
        @GET("safety/user/queryUserByOrgAndRole")
        Observable<List<PeopleBean>> queryUserByOrgAndRole(@QueryMap Map<String, String> map);

        @GET("safety/android/risk/getRiskType")
        Observable<RiskList> getRiskType(@QueryMap Map<String, String> map);

        @GET("safety/android/risk/loadRiskInfo")
        Observable<RiskInf> loadRiskInfo(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/getDealWay")
        Observable<CLFSBean> getDealWay(@QueryMap Map<String, String> map);

        @GET("safety/android/gxgrid/selectGridInfo")
        Observable<CheckUpDate> getGridInfo(@QueryMap Map<String, String> map);

        /**
         * A moronCheck path under schoolEcology_t, yet its helper getStudentByClassId sends it to
         * Urls.UPLOAD_SERVER_SAFETY.
         */
        @GET("schoolEcology_t/android/moronCheck/getStudentByClassId")
        Observable<CheckMainItemBean> getStudentByClassId(@QueryMap Map<String, String> map);

        /**
         * Form-encoded, carrying the finish details of a risk in the body.
         */
        @FormUrlEncoded
        @POST("safety/android/risk/saveFinishRisk")
        Observable<XiaoHaoRes> saveFinishRisk(@FieldMap Map<String, String> map);

        /**
         * GET, so every assignment field, including the free text nextContent, is sent in the URL.
         */
        @GET("safety/android/patrol/assignDealMan")
        Observable<AssignDealMan> assignDealMan(@QueryMap Map<String, String> map);

        /**
         * Both saveRisk and saveRiskNew post to this one endpoint. The second helper adds only a
         * patrolUuid field.
         */
        @FormUrlEncoded
        @POST("safety/android/risk/saveRisk")
        Observable<SaveRisk> saveRisk(@FieldMap Map<String, String> map);

        @GET("safety/android/patrol/dealPatrol")
        Observable<DealPatrol> dealPatrol(@QueryMap Map<String, String> map);

        /**
         * Form body plus the header domin: dynamical. Together these keep the username and
         * password out of the request URL.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/login/checkLogin")
        @Headers({"domin:dynamical",})
        Observable<UserBean> Login(@FieldMap Map<String, String> map);

        /**
         * Its helper checkToken sends the token given by the caller, not the stored one.
         */
        @GET("schoolEcology_t/android/login/checkToken")
        Observable<CheckToken> checkToken(@QueryMap Map<String, String> map);

        @GET("safety/user/checksignup")
        Observable<CheckSigned> checkSigned(@QueryMap Map<String, String> map);

        @GET("safety/user/signup")
        Observable<CheckSigned> signed(@QueryMap Map<String, String> map);

        /**
         * Form-encoded and tagged domin: dynamical like Login. Its helper sends no session token.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/login/resetPwd")
        @Headers({"domin:dynamical",})
        Observable<YZM> resetPwd(@FieldMap Map<String, String> map);

        /**
         * Form-encoded. Its helper takes the token explicitly as an argument.
         */
        @FormUrlEncoded
        @POST("safety/user/doModifyWeakPwd")
        Observable<WeakPassword> doModifyWeakPwd(@FieldMap Map<String, String> map);

        @GET("safety/android/apply/sendMsgApply")
        Observable<YZM> registerSendYzm(@QueryMap Map<String, String> map);

        @FormUrlEncoded
        @POST("safety/android/apply/editApplyInfo")
        Observable<SchoolList> addSchool(@FieldMap Map<String, String> map);

        /**
         * Tagged domin: dynamical. Its helper sends only the mobile number.
         */
        @GET("schoolEcology_t/android/login/sendYzmMsg")
        @Headers({"domin:dynamical",})
        Observable<YZM> sendYzmMsg(@QueryMap Map<String, String> map);

        @GET("safety/android/apply/getMangerUnitList")
        Observable<Arealist> getAreaList(@QueryMap Map<String, String> map);


        /**
         * Form-encoded registration carrying the account name, password, verification code and a
         * fixed appid.
         */
        @FormUrlEncoded
        @POST("safety/android/apply/addApplyInfo")
        Observable<RegisterInfo> register(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("safety/android/apply/approveApplyInfo")
        Observable<CheckIsAgree> checkIsAgree(@FieldMap Map<String, String> map);

        @GET("safety/android/apply/getUserApplyPage")
        Observable<PersonCheckList> personCheckList(@QueryMap Map<String, String> map);

        @GET("safety/android/apply/getUnitListByCityId")
        Observable<SchoolList> getUnitList(@QueryMap Map<String, String> map);

        @GET("safety/android/apply/getUserApplyInfo")
        Observable<UserApplyInfo> getUserApplyInfo(@QueryMap Map<String, String> map);

        @GET("safety/profile/getResps")
        Observable<SafeResBookget> getSafeRes(@QueryMap Map<String, String> map);

        @GET("safety/profile/saveRespFiles")
        Observable<SaveRes> saveSafeRes(@QueryMap Map<String, String> map);

        @POST("safety/android/patrol/save")
        @FormUrlEncoded
        Observable<PatrolSave> save(@FieldMap Map<String, String> map);

        @POST("safety/android/patrol/saveAndDeal")
        @FormUrlEncoded
        Observable<PatrolSave> saveAndDeal(@FieldMap Map<String, String> map);

        /**
         * Multipart POST: each MultipartBody.Part in the list becomes one part of the body, while
         * the map still goes into the URL query. The upload helpers named uploadFiles,
         * uploadFilesPath, uploadVideoFile and uploadFile all call this method.
         */
        @Multipart
        @POST("schoolEcology/web/file/uploadFiles")
        Observable<PicBean> uploadFiles(@Part List<MultipartBody.Part> list, @QueryMap Map<String, String> map);

        @GET
        @Headers({"domin:special",})
        Observable<ResponseBody> downFile(@Url String url);

        /**
         * A different upload path, schoolEcology_t/android/file rather than
         * schoolEcology/web/file. It is reached only through uploadFilePath.
         */
        @Multipart
        @POST("schoolEcology_t/android/file/uploadFiles")
        Observable<String> uploadFile(@Part List<MultipartBody.Part> list, @QueryMap Map<String, String> map);


        @GET("safety/android/patrol/getAppPatrolList")
        Observable<PatrolList> getAppPatrolList(@QueryMap Map<String, String> map);


        @GET("safety/web/patrol/getAppNotDoPatrolList")
        Observable<PatrolList> getAppNotDoPatrolList(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/loadPatrolInfo")
        Observable<PatrolInfo> getAppPatrolInfo(@QueryMap Map<String, String> map);

        /**
         * Returns bean.BaseDataResult, which shares its simple name with the imported
         * ui.h_base.bean.BaseDataResult, so it has to be written out in full.
         */
        @GET("safety/android/patrol/conformPatrolOver")
        Observable<com.alreto.school.teacherClient.bean.BaseDataResult> AppPatrolSure(@QueryMap Map<String, String> map);

        /**
         * Takes the same parameters as AppPatrolSure. Only the path differs.
         */
        @GET("safety/android/patrol/conformPatrolOverApp")
        Observable<com.alreto.school.teacherClient.bean.BaseDataResult> AppPatrolSureDeal(@QueryMap Map<String, String> map);

        /**
         * Path under web/api, which its helper bannerList sends to Urls.UPLOAD_SERVER_SAFETY.
         */
        @GET("web/api/android/carousel/list")
        Observable<BannerInfo> bannerList(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/getAppCalender")
        Observable<PatrolCalender> patrolCalender(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/fillCheck")
        Observable<RecordBean> recordPatrol(@QueryMap Map<String, String> map);

        @GET("safety/android/task/getMyTaskNumApp")
        Observable<TaskNum> taskNum(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/moronCheck/handleException")
        Observable<MsgBean> handleException(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/getAppNotDoPatrolAllCount")
        Observable<UndealBean> unDealNum(@QueryMap Map<String, String> map);

        @GET("safety/android/task/myGridTask")
        Observable<TaskGrid> gridTaskList(@QueryMap Map<String, String> map);

        /**
         * Its helper taskonlychecklist pages with start and a fixed limit of 20.
         */
        @GET("safety/android/task/getMyTaskApp")
        Observable<OnlyCheck> onlycheckTaskList(@QueryMap Map<String, String> map);

        @GET("safety/android/team/getTeamInfoByIdse")
        Observable<OnlycheckInfo> onlycheckTaskInfo(@QueryMap Map<String, String> map);

        /**
         * Its helper sends the date under the capitalised key TheDay.
         */
        @GET("schoolEcology_t/android/moronCheck/getStuCheckDetail")
        Observable<CheckDetailBean> getStuCheckDetail(@QueryMap Map<String, String> map);

        @GET("safety/android/team/updateTeamInfo")
        Observable<OnlyCheckUpdate> onlycheckTaskUpdate(@QueryMap Map<String, String> map);

        @GET("safety/android/tranning/addTranningExec")
        Observable<OnlyCheckUpdate> safeTrainTaskUpdate(@QueryMap Map<String, String> map);

        @GET("safety/android/tranning/loadTranningExecInfo")
        Observable<SafeTrainInfo> SafeTrainInfo(@QueryMap Map<String, String> map);

        @GET("safety/android/patrol/noNeedDeal")
        Observable<com.alreto.school.teacherClient.bean.BaseDataResult> AppPatrolnone(@QueryMap Map<String, String> map);


        @GET("safety/android/grid/getGridListByUserId")
        Observable<GridBean> getGridListByUserId(@QueryMap Map<String, String> map);

        @GET("safety/android/goods/getGoodsListByIds")
        Observable<GoodsBean> getGoodsListByIds(@QueryMap Map<String, String> map);

        @GET("safety/android/event/getEventListByIds")
        Observable<EventBean> getEventListByIds(@QueryMap Map<String, String> map);

        /**
         * POST with query parameters. Its helper places Integer values for start and length in a
         * raw Map.
         */
        @POST("web/api/getArticleListByFolderKey")
        Observable<ArticleListInfo> getArticleList(@QueryMap Map<String, String> map);


        @POST("schoolEcologyMarketing/ad/getArticleListByFolderKey")
        Observable<CmsBean> getArticleListByFolderKey(@QueryMap Map<String, String> map);

        @POST("schoolEcologyMarketing/ad/getBannerListByFolderKey")
        Observable<CmsBean> getBannerListByFolderKey(@QueryMap Map<String, String> map);

        @GET("schoolEcologyMarketing/ad/getAdListByFolderKey")
        Observable<AdListBean> getAdListByFolderKey(@QueryMap Map<String, String> map);

        @GET("schoolEcologyMarketing/ad/getRecordByUuid")
        Observable<ArticleBean> getRecordByUuid(@QueryMap Map<String, String> map);

        /**
         * Its helper is the one wrapper in this class that returns the Observable without
         * composing serverApiTransformer.
         */
        @GET("web/api/getSubFolderListByFlolerKey")
        Observable<JsonList<HelperCenterItemBean>> getSubFolderListByFlolerKey(
                @QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/getAllDutyNumOfClass")
        Observable<JsonList<WorkAttendaceSummaryBean>> getAllDutyNumOfClass(
                @QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/handleDutyException")
        Observable<MsgBean> handleDutyException(
                @QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/getDutyRecord")
        Observable<InOutList> getDutyRecord(
                @QueryMap Map<String, String> map);

        /**
         * Returns the nested InOutList.DataBean.DutyListBean items in a JsonList.
         * getAllStudentDutyOfClass asks for up to 1500 rows at once.
         */
        @GET("schoolEcology_t/android/teacher/duty/getAllStudentDutyOfClass")
        Observable<JsonList<InOutList.DataBean.DutyListBean>> getAllStudentDutyOfClass(
                @QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/getDutyNumOfClass")
        Observable<JsonList<WorkAttendaceBean.WorkAttendaceNumBean>> getDutyNumOfClass(
                @QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/inout/getInOutList4Cls")
        Observable<JsonList<InOutSchoolBean>> getInOutList4Cls(
                @QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/inout/modifyInoutStatus")
        Observable<MsgBean> modifyInoutStatus(
                @QueryMap Map<String, String> map);

        /**
         * getInOutStatus filters by inoutstatus and asks for pages of 200.
         */
        @GET("schoolEcology_t/android/inout/getInOutStatus")
        Observable<JsonList<InOutSchoolBean>> getInOutStatus(
                @QueryMap Map<String, String> map);

        /**
         * getInOut sends page 1 with pageSize 3000 so one request returns the day's records.
         */
        @GET("schoolEcology_t/android/inout/getInOut")
        Observable<JsonList<InOutSchoolBean>> getInOut(
                @QueryMap Map<String, String> map);

        /**
         * Form-encoded, so the check data JSON travels in the body.
         */
        @FormUrlEncoded
        @POST("schoolEcology_t/android/moronCheck/saveCheck")
        Observable<MsgBean> saveCheck(
                @FieldMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/getDutyTotalListByRecord")
        Observable<JsonObj<InOutListRecordNum>> getDutyTotalListByRecord(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/getDutyDetailByRecord")
        Observable<JsonList<InOutList.DataBean.DutyListBean>> getDutyDetailByRecord(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/examInfo/sendClassExam")
        Observable<MsgBean> sendClassExam(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/teacher/duty/getDutyTimeInfo")
        Observable<DutyTimeBean> getDutyTimeInfo(@QueryMap Map<String, String> map);

        /**
         * A device path that its helper sends to Urls.UPLOAD_SERVER_XYT as a POST with query
         * parameters.
         */
        @POST("device/attendancePhone/saveDutyByTeacher")
        Observable<BaseDataResult> saveDutyByTeacher(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/task/deleteTaskReply")
        Observable<DataBean> deleteTaskReply(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/shopping/getIntegralsValue")
        Observable<ScoreBean> getIntegralsValue(@QueryMap Map<String, String> map);

        @GET("schoolEcology_t/android/message/msgNotReadCountList")
        Observable<MsgUnReadBean> msgNotReadCountList(@QueryMap Map<String, String> map);
    }

    /**
     * The token is read through a SharedHelper on the passed Activity. appType is the fixed text
     * TEACHER.
     */
    public static Observable<GuideBean> guidedImg(Activity c) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("appType", "TEACHER");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                guidedImg(map)
                .compose(ServerApi.<GuideBean>serverApiTransformer());
    }

    /**
     * Sends the token and the classId unchanged. A null classId makes Retrofit reject the request.
     */
    public static Observable<DataBean> quitClass(Activity activity, String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                quitClass(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * The version code is made text by concatenation, so a version code of 57 is sent as 57 next
     * to the version name. userType and appType are both the fixed value 1.
     */
    public static Observable<DataResult<SkinBean>> checkSkin(Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("userType", "1");
        map.put("appType", "1");
        map.put("appVersion", AppTools.getAppVersionName(activity));
        map.put("appVersionCode", AppTools.getAppVersionCode(activity) + "");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class)
                .checkSkin(map).compose(ServerApi.<DataResult<SkinBean>>serverApiTransformer());
    }

    /**
     * userImg is turned into an empty string when null because Retrofit rejects null map values.
     * userName has no such guard, so it must be non-null.
     */
    public static Observable<XiaoEInfo> loginXiaoEBySer(Activity activity, String userName, String
            userImg) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("userName", userName);
        map.put("userImg", userImg == null ? "" : userImg);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                loginXiaoEBySer(map).compose(ServerApi.<XiaoEInfo>serverApiTransformer());
    }

    /**
     * Sends the uuid argument with the token.
     */
    public static Observable<DataBean> shardClick(Activity activity, String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("uuid", uuid);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                shardClick(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * isAll is always 1. This method and getNewUserUserPointTask build identical maps.
     */
    public static Observable<DataListResult<UserPointTask>> getUserPointTaskList(Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("isAll", "1");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getUserPointTaskList(map).compose(ServerApi.<DataListResult<UserPointTask>>serverApiTransformer());
    }

    /**
     * Same map as getUserPointTaskList, sent to the newer path.
     */
    public static Observable<DataListResult<UserPointTask>> getNewUserUserPointTask(Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("isAll", "1");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getNewUserUserPointTask(map).compose(ServerApi.<DataListResult<UserPointTask>>serverApiTransformer());
    }

    /**
     * Sends uuid and the token read from the Activity.
     */
    public static Observable<DataResult<LeaveMsgBean>> getLeaveWordsRecord(Activity
                                                                                   activity, String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("uuid", uuid);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getLeaveWordsRecord(map).compose(ServerApi
                .<DataResult<LeaveMsgBean>>serverApiTransformer());
    }


    /**
     * page is made text by concatenation and pageSize is fixed at 30. Page 2, for example, is sent
     * as page=2&pageSize=30.
     */
    public static Observable<PageResult<ClassAlbumBean>> getClassPhotos(Activity
                                                                                activity, String classId,
                                                                        int page) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("page", page + "");
        map.put("pageSize", "30");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getClassPhotos(map).compose(ServerApi
                .<PageResult<ClassAlbumBean>>serverApiTransformer());
    }

    /**
     * The activity comes last in this signature, unlike most helpers here. classSpaceImage is
     * placed in the URL of a GET.
     */
    public static Observable<DataBean> updateClassSpaceImage(String classId, String
            classSpaceImage, Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("classSpaceImage", classSpaceImage);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateClassSpaceImage(map).compose(ServerApi
                .<DataBean>serverApiTransformer());
    }

    /**
     * Sends gridId to a safety path on Urls.UPLOAD_SERVER_XYT.
     */
    public static Observable<RiskShowItemBean> listRiskControlByGridId(Activity
                                                                               activity, String gridId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("gridId", gridId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                listRiskControlByGridId(map).compose(ServerApi
                .<RiskShowItemBean>serverApiTransformer());
    }

    /**
     * @param uuid     广告的uuid
     */
    public static Observable<MsgBean> updateClick(Activity activity, String uuid) {
        // Sends the uuid argument together with the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("uuid", uuid);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateClick(map).compose(ServerApi
                .<MsgBean>serverApiTransformer());
    }

    /**
     * All three values are passed through as the caller formatted them. No page size is imposed
     * here.
     */
    public static Observable<PageResult<PageAttendRankBean>> pageAttendRankToday(Activity
                                                                                         activity, String day,
                                                                                 String page, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("day", day);
        map.put("page", page);
        map.put("pageSize", pageSize);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                pageAttendRankToday(map).compose(ServerApi
                .<PageResult<PageAttendRankBean>>serverApiTransformer());
    }

    /**
     * Sends day and the token. A null day makes the request fail.
     */
    public static Observable<SchoolAttendRateBean> getSchoolAttendRate(String day, Activity
            activity) {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("day", day);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getSchoolAttendRate(map).compose(ServerApi
                .<SchoolAttendRateBean>serverApiTransformer());
    }


    public static Observable<DataBean> updateLeaveInfo(Activity activity, String
            studentId, String
                                                               attendId, String msgUuid) {
        // Sends studentId, attendId and msgUuid together, so all three must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("studentId", studentId);
        map.put("attendId", attendId);
        map.put("msgUuid", msgUuid);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateLeaveInfo(map).compose(ServerApi
                .<DataBean>serverApiTransformer());
    }

    public static Observable<RollCallApplyDetailBean> getAttendApplyInfo(String attendId,
                                                                         Activity activity) {
        // attendId goes out under the key uuid, not attendId.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("uuid", attendId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getAttendApplyInfo(map).compose(ServerApi
                .<RollCallApplyDetailBean>serverApiTransformer());
    }


    public static Observable<RollCallIndexBean> getIndexTags(String classId,
                                                             Activity activity) {
        // Only classId and the token are sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getIndexTags(map).compose(ServerApi
                .<RollCallIndexBean>serverApiTransformer());
    }


    public static Observable<RollCallSumBean> listAttendInfoCountByClassId(String page, String
            pageSize, String classId,
                                                                           Activity activity) {
        // Paging values arrive as strings and are sent unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                listAttendInfoCountByClassId(map).compose(ServerApi
                .<RollCallSumBean>serverApiTransformer());
    }

    public static Observable<RollCallRecorderBean> listAttendInfo(String classId, String
            status, String index,
                                                                  Activity activity) {
        // Sends the classId, status and index arguments as given.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("status", status);
        map.put("index", index);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                listAttendInfo(map).compose(ServerApi
                .<RollCallRecorderBean>serverApiTransformer());
    }

    public static Observable<DataListResult<RollCallPerAttendDayLogBean>> attendDayLog(Activity
                                                                                               activity, String studentId, String day) {
        // From here the token comes from the private getToken, which reads it through the
        // application instance. The Activity is still used to obtain the Retrofit.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentId", studentId);
        map.put("day", day);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                attendDayLog(map).compose(ServerApi
                .<DataListResult<RollCallPerAttendDayLogBean>>serverApiTransformer());
    }


    public static Observable<DataResult<PersonalAttendanceRecordActivity.LastRollCallRecord>>
    getLastAttendInfo(Activity
                              activity, String classId, String studentId, String day) {
        // Sends classId, studentId and day along with the token from getToken.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("studentId", studentId);
        map.put("day", day);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getLastAttendInfo(map).compose(ServerApi
                .<DataResult<PersonalAttendanceRecordActivity.LastRollCallRecord>>serverApiTransformer());
    }

    public static Observable<DataListResult<RollCallPerAtteStatusBean>> attendMonth(Activity
                                                                                            activity, String studentId, String month) {
        // Sends a month value, formatted by the caller, instead of a day.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentId", studentId);
        map.put("month", month);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                attendMonth(map).compose(ServerApi
                .<DataListResult<RollCallPerAtteStatusBean>>serverApiTransformer());
    }


    public static Observable<BaseDataResult> updateDelayLeaveSchool(Activity activity, String classId, String
            className,
                                                                    String studentListJson,
                                                                    String index) {
        // Builds a form body. studentListJson must already be a serialised JSON string, because it
        // is sent as a single field.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("className", className);
        map.put("studentListJson", studentListJson);
        map.put("index", index);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateDelayLeaveSchool(map).compose(ServerApi
                .<BaseDataResult>serverApiTransformer());
    }


    public static Observable<DataListResult<RollCallStudentBean>> listDelayLeaveSchoolStudents(Activity activity, String
            classId,
                                                                                               String index) {
        // Sends classId and index only.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("index", index);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                listDelayLeaveSchoolStudents(map).compose(ServerApi.<DataListResult<RollCallStudentBean>>serverApiTransformer());
    }


    public static Observable<BaseDataResult> saveLeaveSchool(Activity activity, String classId, String className,
                                                             String studentListJson,
                                                             String index) {
        // Same fields as updateDelayLeaveSchool, posted to saveLeaveSchool.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("className", className);
        map.put("studentListJson", studentListJson);
        map.put("index", index);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                saveLeaveSchool(map).compose(ServerApi
                .<BaseDataResult>serverApiTransformer());
    }


    public static Observable<DataListResult<RollCallStudentBean>> listLeaveSchoolNameList(Activity activity, String
            classId,
                                                                                          String index) {
        // Sends classId and index to the leave-school name list.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("index", index);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                listLeaveSchoolNameList(map).compose(ServerApi.<DataListResult<RollCallStudentBean>>serverApiTransformer());
    }

    public static Observable<BaseDataResult> updateAbnormalStudent(Activity activity, String uuid,
                                                                   String type, String index) {
        // uuid, type and index are sent together as form fields.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("uuid", uuid);
        map.put("type", type);
        map.put("index", index);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateAbnormalStudent(map).compose(ServerApi
                .<BaseDataResult>serverApiTransformer());
    }


    public static Observable<DataListResult<RollCallStudentBean>> listAbnormalStudent(Activity activity, String
            classId,
                                                                                      String index) {
        // Same classId and index pair as the other roll-call list helpers.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("index", index);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                listAbnormalStudent(map).compose(ServerApi.<DataListResult<RollCallStudentBean>>serverApiTransformer());
    }


    public static Observable<BaseDataResult> saveAttendInfo(Activity activity, String classId, String className,
                                                            String studentListJson,
                                                            String index) {
        // Same five-field form as saveLeaveSchool, sent to saveAttendInfo.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("className", className);
        map.put("studentListJson", studentListJson);
        map.put("index", index);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                saveAttendInfo(map).compose(ServerApi
                .<BaseDataResult>serverApiTransformer());
    }


    public static Observable<DataResult<RollCallGoSchoolResult>> getAttendNameList(Activity activity, String
            classId,
                                                                                   String index) {
        // Returns one RollCallGoSchoolResult wrapped in DataResult.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("index", index);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getAttendNameList(map).compose(ServerApi.<DataResult<RollCallGoSchoolResult>>serverApiTransformer());
    }

    public static Observable<RollCallComfirmBean> oneKeyAskToPatriarch(String classId, Activity activity) {
        // Token read from the Activity. Only classId is added.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                oneKeyAskToPatriarch(map).compose(ServerApi.<RollCallComfirmBean>serverApiTransformer());
    }

    public static Observable<RollCallComfirmBean> getPatriarchComfirm(String classId, String type,
                                                                      Activity activity) {
        // Adds type next to classId.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("type", type);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getPatriarchComfirm(map).compose(ServerApi.<RollCallComfirmBean>serverApiTransformer());
    }


    public static Observable<RollCallFolderBean> getAttendInfo(String classId, String index,
                                                               Activity activity) {
        // classId and index select the attendance folder.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("index", index);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getAttendInfo(map).compose(ServerApi.<RollCallFolderBean>serverApiTransformer());
    }

    public static Observable<RollCallMainBean> getAttendClassStatus(String classId, Activity activity) {
        // Only classId and the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getAttendClassStatus(map).compose(ServerApi.<RollCallMainBean>serverApiTransformer());
    }


    public static Observable<DataBean> eduSendMsg4Web(String selectedId, String title, String content,
                                                      String fileUrl, String
                                                              unitType, String receivers, Activity activity) {
        // A form body with seven fields. fileUrl, unitType and receivers must be non-null strings,
        // for example an empty string when there is nothing to send.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("selectedId", selectedId);
        map.put("title", title);
        map.put("content", content);
        map.put("fileUrl", fileUrl);
        map.put("unitType", unitType);
        map.put("receivers", receivers);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                eduSendMsg4Web(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<DataBean> schoolSendMsg4Web(String selectedId, String title,
                                                         String content,
                                                         String fileUrl,
                                                         String msgType,
                                                         String receivers,
                                                         String scope,
                                                         Activity c) {
        // Unlike eduSendMsg4Web, this sends msgType and scope instead of unitType, and names its
        // Activity c.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("selectedId", selectedId);
        map.put("title", title);
        map.put("content", content);
        map.put("fileUrl", fileUrl);
        map.put("msgType", msgType);
        map.put("scope", scope);
        map.put("receivers", receivers);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                schoolSendMsg4Web(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<SendNotifyObjBean> getListByType(String unitType, Activity c) {
        // Sends unitType as a form field.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("unitType", unitType);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getListByType(map)
                .compose(ServerApi.<SendNotifyObjBean>serverApiTransformer());

    }


    public static Observable<DataBean> getHost(String phone, Activity c) {
        // No token: only the phone and the fixed appId are sent, the same literal that Login uses.
        // The base URL is a literal here instead of a Urls constant, and the interface adds the
        // domin: host header.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("appId", "TEACHER_ANDROID");
        return getRetrofit("https://hosts.example/", c).create(BaseService.class).
                getHost(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * 获取街道列表
     */
    public static Observable<DataListResult<AreaStreet>> getAreaStreets(Activity activity, String pid) {
        // The map is Map<String, Object> to match the interface, but only strings are put in it.
        Map<String, Object> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("pid", pid);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getAreaStreets(map)
                .compose(ServerApi.<DataListResult<AreaStreet>>serverApiTransformer());
    }

    /**
     * 获取消息
     */

    public static Observable<NewMessageBean> getNewMessage(Activity activity) {
        // recentTime is computed when this method runs, not when the Observable is subscribed. A
        // late subscriber therefore sends the earlier time.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("recentTime", DateTimeUtil.getDateTime());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getNewMessage(map)
                .compose(ServerApi.<NewMessageBean>serverApiTransformer());
    }


    public static Observable<NotifyItemBean> getReveicedMessage(Activity activity) {
        // Two SharedHelper instances are created, one for the token and one for the user id, which
        // goes out under the key userID. OpType 0 selects received messages at the shared
        // endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("userID", new SharedHelper(activity).getUserId());
        map.put("OpType", "0");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getReveicedMessage(map)
                .compose(ServerApi.<NotifyItemBean>serverApiTransformer());
    }

    public static Observable<NotifyItemBean> getSendMessage(Activity activity) {
        // OpType 1 is the only difference from getReveicedMessage.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("userID", new SharedHelper(activity).getUserId());
        map.put("OpType", "1");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getSendMessage(map)
                .compose(ServerApi.<NotifyItemBean>serverApiTransformer());
    }

    /**
     * The caller's map is sent as it is, with no token added here, so the caller must include one
     * if the endpoint needs it.
     */
    public static Observable<MsgBean> updateAllMsg(Activity activity, Map<String, String> map) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateAllMsg(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }

    /**
     * Same pass-through as updateAllMsg, with the same rule about the token.
     */
    public static Observable<MsgBean> updateThreeDaysAgoMsg(Activity activity, Map<String, String> map) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateThreeDaysAgoMsg(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }

    /**
     * 获取隐患处理措施
     */
    public static Observable<HiddenDangerDealMethodsBean> getHiddenDangerDealMethod(Activity activity) {
        // Only the token is sent, as a form field.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getHiddenDangerDealMethod(map)
                .compose(ServerApi.<HiddenDangerDealMethodsBean>serverApiTransformer());
    }

    /**
     * 签到卡
     */
    public static Observable<VirtualCardBean> virtualCard(Activity activity, String uid, String action, String amount) {
        // Sends uid, action and amount unchanged. All three must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("uid", uid);
        map.put("action", action);
        map.put("amount", amount);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                virtualCard(map)
                .compose(ServerApi.<VirtualCardBean>serverApiTransformer());
    }


    public static Observable<BaseDataResult> saveDutyByTeacher(Activity activity, String studentId, String accessType, String
            hasDevice) {
        // One SharedHelper supplies the token, the teacher's real name and the user id. The user
        // object is read when this method runs, so it must already be stored.
        Map<String, String> map = new HashMap<>();
        SharedHelper helper = new SharedHelper(activity);
        map.put("token", helper.getToken());
        map.put("studentId", studentId);
        map.put("accessType", accessType);
        map.put("hasDevice", hasDevice);
        map.put("teacherName", helper.getUser().getRealname());
        map.put("teacherId", helper.getUser().getUserid());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                saveDutyByTeacher(map)
                .compose(ServerApi.<BaseDataResult>serverApiTransformer());
    }

    public static Observable<DutyTimeBean> getDutyTimeInfo(Activity activity) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getDutyTimeInfo(map)
                .compose(ServerApi.<DutyTimeBean>serverApiTransformer());
    }

    public static Observable<DataBean> deleteTaskReply(Activity activity, String replyId) {
        // Sends replyId with the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("replyId", replyId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                deleteTaskReply(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<ScoreBean> getIntegralsValue(Activity c) {
        // Sends token and userId, each read through its own SharedHelper on c.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("userId", new SharedHelper(c).getUserId());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getIntegralsValue(map)
                .compose(ServerApi.<ScoreBean>serverApiTransformer());
    }

    public static Observable<MsgUnReadBean> msgNotReadCountList(Activity c) {
        // The stored user id goes out under the key userUuid.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("userUuid", new SharedHelper(c).getUserId());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                msgNotReadCountList(map)
                .compose(ServerApi.<MsgUnReadBean>serverApiTransformer());
    }


    public static Observable<DataBean> deleReplay(Activity c, String uuid) {
        // The uuid argument is sent under the key id.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("id", uuid);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                deleReplay(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<DataBean> deleReplayHonor(Activity c, String uuid) {
        // Same key mapping as deleReplay, sent to the honor path.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("id", uuid);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                deleReplayHonor(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<DataBean> deleClassSpace(Activity c, String uuid) {
        // The uuid argument is sent as classSpaceId.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("classSpaceId", uuid);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                deleClassSpace(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<CheckReoderBean> getCheckRecoder(Activity c, String
            classid, int page) {
        // pageSize is fixed at 15. Page 3, for example, is sent as page=3&pageSize=15.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("classId", classid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", "15");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getCheckRecoder(map)
                .compose(ServerApi.<CheckReoderBean>serverApiTransformer());
    }

    public static Observable<MsgBean> getIsCheckRecord(Activity activity, String
            classId, String timeState) {
        // Sends classId and timeState as a POST with query parameters.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("timeState", timeState);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getIsCheckRecord(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }

    public static Observable<CheckMainItemBean> getTodayLeaveByStu(Activity activity, String
            classId, String timeState) {
        // Same classId and timeState pair, sent to a GET.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        map.put("timeState", timeState);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getTodayLeaveByStu(map)
                .compose(ServerApi.<CheckMainItemBean>serverApiTransformer());
    }

    /**
     * @param theDate      日期
     * @param currentClass 班级id
     */
    public static Observable<CheckErrorBean> checkErrorInfos(Activity activity,
                                                             String currentClass,
                                                             String theDate) {
        // The date is sent under theDate and the class under classId. Both must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", currentClass);
        map.put("theDate", theDate);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                checkErrorInfos(map)
                .compose(ServerApi.<CheckErrorBean>serverApiTransformer());
    }

    public static Observable<MsgBean> getIsExistIot(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getIsExistIot(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }

    public static Observable<DataBean> deleClassHonor(Activity c, String uuid) {
        // The uuid argument is sent as classHonorId.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("classHonorId", uuid);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                deleClassHonor(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }


    public static Observable<CmsBean> getBanner(Activity c, String unitId, String position) {
        // A raw Map accepts any value type. position + "" turns a null position into the four
        // letters null instead of failing, while a null unitId would still be rejected by
        // Retrofit.
        Map map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("appType", "TEACHER");
        map.put("unitId", unitId);
        map.put("position", position + "");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getBannerListByFolderKey(map)
                .compose(ServerApi.<CmsBean>serverApiTransformer());
    }


    public static Observable<CmsBean> getArticleListByFolderKey(Activity c, String folderType,
                                                                String unitId, int page, String position,
                                                                String pageSize) {
        // folder_type uses a snake_case key. The int page is concatenated into text, and pageSize
        // is passed through as given.
        Map map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("folder_type", folderType);
        map.put("appType", "TEACHER");
        map.put("unitId", unitId);
        map.put("page", page + "");
        map.put("pageSize", pageSize);
        map.put("position", position + "");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getArticleListByFolderKey(map)
                .compose(ServerApi.<CmsBean>serverApiTransformer());
    }

    public static Observable<AdListBean> getAdListByFolderKey(Activity c, int page,
                                                              int pageSize, String position) {
        // unitId comes from storage, not from the caller. Both page and pageSize are ints turned
        // into text, so page 1 with size 10 is sent as page=1&pageSize=10.
        Map map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("appType", "TEACHER");
        map.put("unitId", new SharedHelper(c).getUnitId());
        map.put("page", page + "");
        map.put("pageSize", pageSize + "");
        map.put("position", position + "");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getAdListByFolderKey(map)
                .compose(ServerApi.<AdListBean>serverApiTransformer());
    }

    public static Observable<ArticleBean> getArticleListByUUID(Activity c, String uuid) {

        // Sends the uuid to getRecordByUuid, which decodes an ArticleBean.
        Map map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("uuid", uuid);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getRecordByUuid(map)
                .compose(ServerApi.<ArticleBean>serverApiTransformer());
    }

    public static Observable<JsonList<HelperCenterItemBean>> getSubFolderListByFlolerKey(Activity c, String folderKey) {

        // The Observable is returned as Retrofit built it, with nothing composed onto it.
        Map map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("folderKey", folderKey);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getSubFolderListByFlolerKey(map);
    }


    /**
     * 获取班级的考勤概要
     */
    public static Observable<JsonList<WorkAttendaceSummaryBean>> getAllDutyNumOfClass(String
                                                                                              classUuid, int page, String theDate, Activity c) {
        // pageSize is the text 15, built by concatenation. The int page is made text the same way.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("classUuid", classUuid);
        map.put("page", page + "");
        map.put("pageSize", 15 + "");
        map.put("theDate", theDate);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getAllDutyNumOfClass(map)
                .compose(ServerApi.<JsonList<WorkAttendaceSummaryBean>>serverApiTransformer());
    }

    /**
     * @param theDate     考勤时间
     * @param status      考勤状态
     * @param type        处理方式
     */
    public static Observable<MsgBean> handleDutyException(String studentUuid, String
            theDate,
                                                          String status, String type, Activity c) {
        // studentUuid, theDate, status and type all go into the query string.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentUuid", studentUuid);
        map.put("theDate", theDate);

        map.put("status", status);
        map.put("type", type);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                handleDutyException(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }

    /**
     * @param theDate 考勤时间
     * @param status  考勤状态
     */
    public static Observable<JsonList<InOutList.DataBean.DutyListBean>> getAllStudentDutyOfClass(String
                                                                                                         classUuid, String theDate, String status, String page, String accessType, Activity c) {
        // page is sent as given, and pageSize is fixed at 1500 so that one request normally covers
        // the whole class.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("classUuid", classUuid);
        map.put("theDate", theDate);
        map.put("status", status);
        map.put("page", page);

        map.put("accessType", accessType);
        map.put("pageSize", 1500 + "");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getAllStudentDutyOfClass(map)
                .compose(ServerApi
                        .<JsonList<InOutList.DataBean.DutyListBean>>serverApiTransformer());
    }

    public static Observable<JsonList<WorkAttendaceBean.WorkAttendaceNumBean>> getDutyNumOfClass(String
                                                                                                         classUuid, String theDate, Activity c) {
        // Sends classUuid and theDate.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("classUuid", classUuid);
        map.put("theDate", theDate);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getDutyNumOfClass(map)
                .compose(ServerApi
                        .<JsonList<WorkAttendaceBean.WorkAttendaceNumBean>>serverApiTransformer());
    }

    public static Observable<JsonList<InOutSchoolBean>> getInOutList4Cls(String studentName, String
            theDate,
                                                                         String classId, String page, Activity c) {
        // The arguments are renamed on the wire: studentName becomes stuname, classId becomes
        // clsId, and page becomes pageNum. pageSize is fixed at 15.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("stuname", studentName);
        map.put("clsId", classId);
        map.put("pageNum", page);
        map.put("pageSize", "15");
        map.put("theDate", theDate);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getInOutList4Cls(map)
                .compose(ServerApi
                        .<JsonList<InOutSchoolBean>>serverApiTransformer());
    }

    public static Observable<JsonList<InOutSchoolBean>> getInOutStatus(String classUuid, String
            theDate, String status, String page, Activity c) {
        // status is sent as inoutstatus and classUuid as clsId, with pages of 200.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("clsId", classUuid);
        map.put("theDate", theDate);
        map.put("inoutstatus", status);
        map.put("pageNum", page);
        map.put("pageSize", "200");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getInOutStatus(map)
                .compose(ServerApi
                        .<JsonList<InOutSchoolBean>>serverApiTransformer());
    }

    public static Observable<JsonList<InOutSchoolBean>> getInOut(String studentUuid, String
            theDate, Activity c) {
        // Page 1 with pageSize 3000 asks for everything the server will return in a single page.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentUuid", studentUuid);
        map.put("theDate", theDate);
        map.put("page", "1");
        map.put("pageSize", "3000");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getInOut(map)
                .compose(ServerApi
                        .<JsonList<InOutSchoolBean>>serverApiTransformer());
    }


    public static Observable<InOutList> getDutyRecord(String studentUuid, String
            month,
                                                      Activity c) {
        // Sends studentUuid and month.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentUuid", studentUuid);
        map.put("month", month);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getDutyRecord(map)
                .compose(ServerApi
                        .<InOutList>serverApiTransformer());
    }

    public static Observable<MsgBean> saveCheck(String classId, String timeState, String
            dataJson, String type, Activity c) {
        // A form body. dataJson must be a ready JSON string.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("timeState", timeState);
        map.put("dataJson", dataJson);
        map.put("type", type);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                saveCheck(map)
                .compose(ServerApi
                        .<MsgBean>serverApiTransformer());
    }


    public static Observable<MsgBean> handleException(String type, String uuid, Activity c) {
        // The type argument is sent under status and uuid under checkUuid.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("checkUuid", uuid);
        map.put("status", type);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                handleException(map)
                .compose(ServerApi
                        .<MsgBean>serverApiTransformer());
    }

    public static Observable<JsonObj<InOutListRecordNum>> getDutyTotalListByRecord(String
                                                                                           studentUuid, String
                                                                                           startDate,
                                                                                   String endDate, Activity c) {
        // startDate and endDate bound the range. Both must be non-null.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentUuid", studentUuid);
        map.put("dutyType", ""); //考勤状态 参数传空
        map.put("startDate", startDate); //开始时间
        map.put("endDate", endDate); //结束时间

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getDutyTotalListByRecord(map)
                .compose(ServerApi
                        .<JsonObj<InOutListRecordNum>>serverApiTransformer());
    }


    public static Observable<JsonList<InOutList.DataBean.DutyListBean>> getDutyDetailByRecord(String
                                                                                                      dutyType,
                                                                                              String
                                                                                                      studentUuid,
                                                                                              String
                                                                                                      startDate,
                                                                                              String
                                                                                                      endDate,
                                                                                              Activity c) {
        // Same as getDutyTotalListByRecord except that dutyType comes from the caller.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentUuid", studentUuid);
        map.put("dutyType", dutyType); //考勤状态
        map.put("startDate", startDate); //开始时间
        map.put("endDate", endDate); //结束时间

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getDutyDetailByRecord(map)
                .compose(ServerApi
                        .<JsonList<InOutList.DataBean.DutyListBean>>serverApiTransformer());
    }

    public static Observable<HelperCenterItemBean> getTagByType(Activity c) {
        // type is the fixed text 81 in an Object map, sent with appType TEACHER.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("appType", "TEACHER");
        map.put("type", "81");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getTagByType(map)
                .compose(ServerApi
                        .<HelperCenterItemBean>serverApiTransformer());
    }

    public static Observable<MsgBean> sendYzmMsgForPWD(String mobile, Activity c) {
        // Adds the stored token to the mobile number, unlike sendYzmMsg.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("mobile", mobile);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                sendYzmMsgForPWD(map)
                .compose(ServerApi
                        .<MsgBean>serverApiTransformer());
    }

    public static Observable<MsgBean> doModifyPwd(String oldPassword, String newPassword1, String
            newPassword2, String
                                                          userid, Activity c) {
        // Both new-password fields are sent as given. Nothing here checks that they match.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("newPassword1", newPassword1);
        map.put("newPassword2", newPassword2);
        map.put("oldPassword", oldPassword);
        map.put("userid", userid);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                doModifyPwd(map)
                .compose(ServerApi
                        .<MsgBean>serverApiTransformer());
    }

    public static Observable<MsgBean> updatePersonInfo(Activity activity, String id, String
            name, String sex, String birthday, String edu,
                                                       String
                                                               uuid, String avatarUrl) {
        // Sent as a GET to updateTeacherInfo, so every field, including the avatar URL, lands in
        // the query string. edu goes out as educationBackground.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("name", name);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("educationBackground", edu);
        map.put("id", id);
        map.put("uuid", uuid);
        map.put("avatarUrl", avatarUrl);


        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                updateTeacherInfo(map)
                .compose(ServerApi
                        .<MsgBean>serverApiTransformer());
    }

    public static Observable<JsonObj<PersonInfoBean>> getTeachInfo(String userid, Activity c) {
        // userid comes from the caller, not from storage.
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getTeachInfo(map)
                .compose(ServerApi
                        .<JsonObj<PersonInfoBean>>serverApiTransformer());
    }

    public static Observable<DataListResult<StudentBean>> getStudentLists(String classId, Activity
            c) {
        // Sends classId to getStudentLists.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getStudentLists(map)
                .compose(ServerApi
                        .<DataListResult<StudentBean>>serverApiTransformer());
    }

    public static Observable<DataListResult<StudentBean>> getStudentLists2(String classId, Activity
            c) {
        // Identical map to getStudentLists, sent to getStudentLists2.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getStudentLists2(map)
                .compose(ServerApi
                        .<DataListResult<StudentBean>>serverApiTransformer());
    }

    public static Observable<DataListResult<CommentLabelBean>> getTagListByStudent(int type, String
            studentId, Activity
                                                                                           c) {
        // type stays an Integer in the map. Retrofit renders it as text, so 2 is sent as type=2.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("type", type);
        map.put("studentId", studentId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getTagListByStudent(map)
                .compose(ServerApi
                        .<DataListResult<CommentLabelBean>>serverApiTransformer());
    }

    public static Observable<DataListResult<CommentLabelBean>> getAdminListByRecord(int type, Activity
            c) {
        // Sends only the integer type and the token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("type", type);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getAdminListByRecord(map)
                .compose(ServerApi
                        .<DataListResult<CommentLabelBean>>serverApiTransformer());
    }

    public static Observable<BaseDataResult> updateStudentListByAdmin(Map<String, Object>
                                                                              params, Activity c) {
        // Writes the token into the caller's map. The map must be mutable, and after the call it
        // still holds the token.
        params.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                updateStudentListByAdmin(params)
                .compose(ServerApi
                        .<BaseDataResult>serverApiTransformer());
    }

    public static Observable<BaseDataResult> addStudent(Map<String, Object> params, Activity c) {
        // Same in-place token insertion as updateStudentListByAdmin.
        params.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).addStudent(params)
                .compose(ServerApi
                        .<BaseDataResult>serverApiTransformer());
    }


    public static Observable<DataListResult<ClassLeaderBean>> getAdministrationAndUserList(
            Activity activity,
            String classId, int
            type) {
        // teacherId is read from storage through the Activity, and type is an Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("teacherId", new SharedHelper(activity).getUserId());
        map.put("classId", classId);
        map.put("type", type);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getAdministrationAndUserList(map)
                .compose(ServerApi.<DataListResult<ClassLeaderBean>>serverApiTransformer());
    }

    public static Observable<DataListResult<StudentBean>> getZRSStudentLists(String classId,
                                                                             String
                                                                                     date, Activity
                                                                                     c) {
        // The date argument is sent under nowDate.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("nowDate", date);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getZRSStudentLists(map)
                .compose(ServerApi
                        .<DataListResult<StudentBean>>serverApiTransformer());
    }


    public static Observable<DataListResult_StudentManager<StudentBean>>
    getStudentListData(Activity activity, String classId, int start) {
        // start comes from the caller. length is fixed at the Integer 20, rendered as 20.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("teacherId", new SharedHelper(activity).getUserId());
        map.put("classId", classId);
        map.put("start", start);
        map.put("length", 20);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getStudentListData(map)
                .compose(ServerApi.<DataListResult_StudentManager<StudentBean>>serverApiTransformer());
    }


    public static Observable<DataListResult<ClassBean>> getClassListData(Activity activity) {
        // Sends only teacherId and the token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", getToken());
        map.put("teacherId", new SharedHelper(activity).getUserId());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getClassListData(map)
                .compose(ServerApi.<DataListResult<ClassBean>>serverApiTransformer());
    }


    public static Observable<MsgBean> leaveApprove(Activity activity, String leaveId, String approvalType, String opinion) {
        // userId is read from storage, so the approval is tied to the stored user.
        Map<String, String> map = new HashMap<>();
        map.put("leaveId", leaveId);
        map.put("opinion", opinion);
        map.put("approvalType", approvalType);
        map.put("token", getToken());
        map.put("userId", new SharedHelper(activity).getUserId());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                leaveApprove(map)
                .compose(ServerApi
                        .<MsgBean>serverApiTransformer());
    }

    public static Observable<JsonList<Ask4LeaveRecordBean>> getLeaveApproveList(String page, String
            approvalType, String userId, String pageSize, Activity c) {
        // The page argument is sent under the key start, while pageSize and userId come from the
        // caller.
        Map<String, String> map = new HashMap<>();
        map.put("start", page);
        map.put("pageSize", pageSize);
        map.put("approvalType", approvalType);
        map.put("token", getToken());
        map.put("userId", userId);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getLeaveApproveList(map)
                .compose(ServerApi
                        .<JsonList<Ask4LeaveRecordBean>>serverApiTransformer());
    }

    /**
     * 隐患列表
     */
    public static Observable<RiskListBean> getAppRiskList(String start, String query, String
            riskLevel, String riskType, String status, Activity c) {
        // Goes to Urls.UPLOAD_SERVER_SAFETY. Every filter argument must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("start", start);
        map.put("token", getToken());
        map.put("query", query);
        map.put("riskLevel", riskLevel);
        map.put("riskType", riskType);
        map.put("status", status);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getAppRiskList(map)
                .compose(ServerApi
                        .<RiskListBean>serverApiTransformer());
    }

    public static Observable<MsgTypeBean> getMsgType(Activity c) {
        // Only the token is sent, to the safety server.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getMsgType(map)
                .compose(ServerApi.<MsgTypeBean>serverApiTransformer());
    }

    public static Observable<MsgBean> list(String userid, String msgType, String page, Activity c) {
        // pageSize is fixed at 10, and page is sent as given.
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("msgType", msgType);
        map.put("page", page);
        map.put("pageSize", "10");

        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                list(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }


    public static Observable<CheckUpDate> checkVersion(Activity c) {
        // No token is sent. appType is 1 and appId is a fixed literal. Because the interface path
        // starts with a slash, it resolves from the host root of Urls.UPLOAD_SERVER_XYT.
        Map<String, String> map = new HashMap<>();
        map.put("appVersion", AppTools.getAppVersionName(c));
        map.put("appType", "1");
        map.put("appId", "schoolEcology_android_teacher");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                checkVersion(map)
                .compose(ServerApi.<CheckUpDate>serverApiTransformer());
    }

    public static Observable<NoRiskGridBean> getGridForNoRisk(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getGridForNoRisk(map)
                .compose(ServerApi.<NoRiskGridBean>serverApiTransformer());
    }

    public static Observable<CurrentUser> currentUser(Activity c) {
        // Only the token is sent to safety/user/currentUser.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                currentUser(map)
                .compose(ServerApi.<CurrentUser>serverApiTransformer());
    }

    public static Observable<UpHeader> updateAvatar(String avatar, Activity c) {
        // The avatar value travels in the URL of a GET.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                updateAvatar(map)
                .compose(ServerApi.<UpHeader>serverApiTransformer());
    }

    public static Observable<ContactListBean> contactList(Activity c) {
        // A safety/user path sent to Urls.UPLOAD_SERVER_XYT rather than to the safety base.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                contactList(map)
                .compose(ServerApi.<ContactListBean>serverApiTransformer());
    }

    public static Observable<RankBean> getAppPatrolRank(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getAppPatrolRank(map)
                .compose(ServerApi.<RankBean>serverApiTransformer());
    }

    public static Observable<PersonLable> showLableOfPerson(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                showLableOfPerson(map)
                .compose(ServerApi.<PersonLable>serverApiTransformer());
    }


    public static Observable<List<PeopleBean>> queryUserByOrgAndRole(String orgid, String
            roleid, Activity c) {
        // Also goes to Urls.UPLOAD_SERVER_XYT, and it decodes a bare list.
        Map<String, String> map = new HashMap<>();
        map.put("orgid", orgid);
        map.put("roleid", roleid);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                queryUserByOrgAndRole(map)
                .compose(ServerApi.<List<PeopleBean>>serverApiTransformer());
    }

    public static Observable<RiskList> getRiskType(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getRiskType(map)
                .compose(ServerApi.<RiskList>serverApiTransformer());
    }

    public static Observable<RiskInf> loadRiskInfo(String riskId, Activity c) {
        // Sends riskId with the token.
        Map<String, String> map = new HashMap<>();
        map.put("riskId", riskId);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                loadRiskInfo(map)
                .compose(ServerApi.<RiskInf>serverApiTransformer());
    }


    public static Observable<CLFSBean> getDealWay(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getDealWay(map)
                .compose(ServerApi.<CLFSBean>serverApiTransformer());
    }

    public static Observable<CLFSBean> getGridInfo(String gridMasterId, Activity c) {
        // No token is sent. gridMasterId is the only parameter.
        Map<String, String> map = new HashMap<>();
        map.put("gridMasterId", gridMasterId);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getGridInfo(map)
                .compose(ServerApi.<CLFSBean>serverApiTransformer());
    }

    public static Observable<CheckMainItemBean> getStudentByClassId(Activity activity, String classId) {
        // The token comes through the Activity. The path is a schoolEcology_t one resolved against
        // Urls.UPLOAD_SERVER_SAFETY.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("classId", classId);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, activity).create(BaseService.class).
                getStudentByClassId(map)
                .compose(ServerApi.<CheckMainItemBean>serverApiTransformer());
    }

    public static Observable<XiaoHaoRes> saveFinishRisk(String riskId, String finishDay, String
            finishDetail, String finishPic, Activity c) {
        // A form body with riskId, finishDetail, finishDay and finishPic.
        Map<String, String> map = new HashMap<>();
        map.put("riskId", riskId);
        map.put("finishDetail", finishDetail);
        map.put("finishDay", finishDay);
        map.put("finishPic", finishPic);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                saveFinishRisk(map)
                .compose(ServerApi.<XiaoHaoRes>serverApiTransformer());
    }

    public static Observable<AssignDealMan> assignDealMan(String patrolId, String isPatrolMan, String
            nextUserId, String nextUserName, String
                                                                  nextTime, String problemLevelName, String nextContent, Activity c) {
        // dataSourse is always android. problemLevelName goes out under the snake_case key
        // problem_level_name.
        Map<String, String> map = new HashMap<>();
        map.put("patrolId", patrolId);
        map.put("isPatrolMan", isPatrolMan);
        map.put("nextUserId", nextUserId);
        map.put("nextUserName", nextUserName);
        map.put("nextTime", nextTime);
        map.put("nextContent", nextContent);
        map.put("dataSourse", "android");
        map.put("problem_level_name", problemLevelName);

        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                assignDealMan(map)
                .compose(ServerApi.<AssignDealMan>serverApiTransformer());
    }

    public static Observable<SaveRisk> saveRisk(String typeFirsk, String
            typeFirskName,
                                                String typeSecond, String typeSecondName,
                                                String riskLevel,
                                                String riskTitle, String riskDetail,
                                                String managerUser,
                                                String leaderUser, String addTime,
                                                String limitTime, String dealWay,
                                                String dealDetail, String addPic,
                                                String xcUserId, String xcUserName,
                                                Activity c, String measure, String otherMeasure) {
        // riskStatus is always 0 for a newly saved risk. Latitude and longitude are the stored
        // values, read when this method runs.
        Map<String, String> map = new HashMap<>();
        map.put("typeFirsk", typeFirsk);
        map.put("typeFirskName", typeFirskName);
        map.put("typeSecond", typeSecond);
        map.put("typeSecondName", typeSecondName);
        map.put("riskLevel", riskLevel);
        map.put("riskTitle", riskTitle);
        map.put("riskDetail", riskDetail);
        map.put("managerUser", managerUser);
        map.put("leaderUser", leaderUser);
        map.put("addTime", addTime);
        map.put("limitTime", limitTime);
        map.put("dealWay", dealWay);
        map.put("dealDetail", dealDetail);
        map.put("addPic", addPic);
        map.put("riskStatus", "0");
        map.put("xcUserId", xcUserId);

        map.put("xcUserName", xcUserName);
        map.put("token", getToken());
        map.put("latitude", getLat());
        map.put("longitude", getLon());

        // measure and otherMeasure are turned into empty strings when null because Retrofit
        // rejects null field values. The other arguments have no such guard, and otherMeasure is
        // sent under the lower-case key othermeasure.
        map.put("measure", measure == null ? "" : measure);
        map.put("othermeasure", otherMeasure == null ? "" : otherMeasure);

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                saveRisk(map)
                .compose(ServerApi.<SaveRisk>serverApiTransformer());
    }

    public static Observable<SaveRisk> saveRiskNew(String typeFirsk, String
            typeFirskName,
                                                   String typeSecond, String typeSecondName,
                                                   String riskLevel,
                                                   String riskTitle, String riskDetail,
                                                   String managerUser,
                                                   String leaderUser, String addTime,
                                                   String limitTime, String dealWay,
                                                   String dealDetail, String addPic,
                                                   String xcUserId, String xcUserName,
                                                   String patrolUuid, Activity c, String
                                                           measure, String othermeasure) {
        // Same form as saveRisk plus patrolUuid. Both methods post to the saveRisk endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("typeFirsk", typeFirsk);
        map.put("typeFirskName", typeFirskName);
        map.put("typeSecond", typeSecond);
        map.put("typeSecondName", typeSecondName);
        map.put("riskLevel", riskLevel);
        map.put("riskTitle", riskTitle);
        map.put("riskDetail", riskDetail);
        map.put("managerUser", managerUser);
        map.put("leaderUser", leaderUser);
        map.put("addTime", addTime);
        map.put("limitTime", limitTime);
        map.put("dealWay", dealWay);
        map.put("dealDetail", dealDetail);
        map.put("addPic", addPic);
        map.put("riskStatus", "0");
        map.put("xcUserId", xcUserId);

        map.put("xcUserName", xcUserName);
        map.put("token", getToken());
        map.put("latitude", getLat());
        map.put("longitude", getLon());
        map.put("patrolUuid", patrolUuid);
        map.put("measure", measure == null ? "" : measure);
        map.put("othermeasure", othermeasure == null ? "" : othermeasure);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                saveRisk(map)
                .compose(ServerApi.<SaveRisk>serverApiTransformer());
    }

    public static Observable<DealPatrol> dealPatrol(String patrolId, String dealContent, String
            dealPic, String dealMoney, String dealWayName, String
                                                            dealWayId, Activity c) {
        // dataSourse is always android. All six arguments must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("patrolId", patrolId);
        map.put("dealContent", dealContent);
        map.put("dealPic", dealPic);
        map.put("dataSourse", "android");
        map.put("dealMoney", dealMoney);
        map.put("dealWayName", dealWayName);
        map.put("dealWayId", dealWayId);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                dealPatrol(map)
                .compose(ServerApi.<DealPatrol>serverApiTransformer());
    }

    public static Observable<UserBean> Login(String username, String password, Activity c) {
        Map<String, String> map = new HashMap<>();
        // Credentials go in the form body, not the request URL. No token is sent, and appId is the
        // same literal getHost uses.
        map.put("username", username);
        map.put("password", password);
        map.put("appId", "TEACHER_ANDROID");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                Login(map)
                .compose(ServerApi.<UserBean>serverApiTransformer());
    }

    public static Observable<WeakPassword> doModifyWeakPwd(String token, String newpassword, String
            repassword,
                                                           Activity c) {
        // The token comes from the argument, not from storage, and both new-password fields are
        // sent as given.
        Map<String, String> map = new HashMap<>();
        map.put("newPassword1", newpassword);
        map.put("newPassword2", repassword);
        map.put("token", token);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                doModifyWeakPwd(map)
                .compose(ServerApi.<WeakPassword>serverApiTransformer());
    }

    public static Observable<YZM> sendYzmMsg(String mobile, Activity c) {
        // Only the mobile number is sent, and the interface adds domin: dynamical.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                sendYzmMsg(map)
                .compose(ServerApi.<YZM>serverApiTransformer());
    }

    public static Observable<YZM> registerSendYzm(String mobile, Activity c) {
        // Adds the stored token to the mobile number.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                registerSendYzm(map)
                .compose(ServerApi.<YZM>serverApiTransformer());
    }

    public static Observable<RegisterInfo> register(String mobile, String psw, String code,
                                                    Activity c) {
        // The mobile number is sent as authUserName, psw as pwd and code as applyYzm, with a fixed
        // appid literal.
        Map<String, String> map = new HashMap<>();
        map.put("authUserName", mobile);
        map.put("pwd", psw);
        map.put("applyYzm", code);
        map.put("appid", "YCKJ-JY-XYT3Q-SCHOOL-ANDROID-APP");
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                register(map)
                .compose(ServerApi.<RegisterInfo>serverApiTransformer());
    }

    public static Observable<CheckIsAgree> checkIsAgree(String id, String statue, String
            sysUserId, String phone, String unitName, Activity c) {
        // statue is sent under the key status. id, phone and unitName travel with it in the form
        // body.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("phone", phone);
        map.put("status", statue);
        map.put("unitName", unitName);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                checkIsAgree(map)
                .compose(ServerApi.<CheckIsAgree>serverApiTransformer());
    }


    public static Observable<PersonCheckList> personCheckList(String start, Activity c) {
        // This SharedHelper is built on the application instance, not on c. getString returns an
        // empty unitId when none is stored, so the request is still built.
        Map<String, String> map = new HashMap<>();

        SharedHelper helper = new SharedHelper(MyApplication.getInstance());

        map.put("start", start);
        // length is fixed at 10, and start comes from the caller.
        map.put("length", "10");
        map.put("unitId", helper.getString("unitId", ""));
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                personCheckList(map)
                .compose(ServerApi.<PersonCheckList>serverApiTransformer());
    }

    public static Observable<Arealist> getAreaList(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getAreaList(map)
                .compose(ServerApi.<Arealist>serverApiTransformer());
    }

    public static Observable<SchoolList> getUnitList(String cityid, Activity c) {
        // cityid is sent under the key cityId.
        Map<String, String> map = new HashMap<>();
        map.put("cityId", cityid);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getUnitList(map)
                .compose(ServerApi.<SchoolList>serverApiTransformer());
    }

    public static Observable<SchoolList> getProvices(Activity c) {
        // Calls the same getUnitList endpoint as getUnitList but without any cityId field.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getUnitList(map)
                .compose(ServerApi.<SchoolList>serverApiTransformer());
    }

    public static Observable<SafeResBookget> getSafeRes(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getSafeRes(map)
                .compose(ServerApi.<SafeResBookget>serverApiTransformer());
    }

    public static Observable<SaveRes> saveSafeRes(String positionId, String profileUuid, String pics,
                                                  Activity c) {
        // positionId is sent under the short key posid.
        Map<String, String> map = new HashMap<>();
        map.put("posid", positionId);
        map.put("pics", pics);
        map.put("profileUuid", profileUuid);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                saveSafeRes(map)
                .compose(ServerApi.<SaveRes>serverApiTransformer());
    }

    public static Observable<SchoolList> addSchool(String uuid, String realName, String unitId, String
            unitName, Activity c) {
        // Uses the same fixed appid literal as register.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("realName", realName);
        map.put("unitId", unitId);
        map.put("unitName", unitName);
        map.put("appid", "YCKJ-JY-XYT3Q-SCHOOL-ANDROID-APP");
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                addSchool(map)
                .compose(ServerApi.<SchoolList>serverApiTransformer());
    }

    public static Observable<UserApplyInfo> getUserApplyInfo(String userName, Activity c) {
        // No token is sent, only userName.
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getUserApplyInfo(map)
                .compose(ServerApi.<UserApplyInfo>serverApiTransformer());
    }


    public static Observable<CheckToken> checkToken(String token, Activity c) {
        // The token argument is the one checked, which may differ from the stored token.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                checkToken(map)
                .compose(ServerApi.<CheckToken>serverApiTransformer());
    }

    public static Observable<CheckSigned> checkSigned(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                checkSigned(map)
                .compose(ServerApi.<CheckSigned>serverApiTransformer());
    }

    public static Observable<CheckSigned> signed(Activity c) {
        // Same map as checkSigned, sent to the signup path.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                signed(map)
                .compose(ServerApi.<CheckSigned>serverApiTransformer());
    }


    public static Observable<YZM> resetPwd(String username, String password, String confirmpwd, String
            msgyzm, Activity c) {
        // No token is sent. The interface adds domin: dynamical, and the base is
        // Urls.UPLOAD_SERVER_SAFETY.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("confirmpwd", confirmpwd);
        map.put("msgyzm", msgyzm);
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                resetPwd(map)
                .compose(ServerApi.<YZM>serverApiTransformer());
    }

    public static Observable<GridBean> getGridListByUserId(String userid, Activity c) {
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getGridListByUserId(map)
                .compose(ServerApi.<GridBean>serverApiTransformer());
    }

    public static Observable<GoodsBean> getGoodsListByIds(String gridTypeId, Activity c) {
        // Sends gridTypeId with the token.
        Map<String, String> map = new HashMap<>();
        map.put("gridTypeId", gridTypeId);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getGoodsListByIds(map)
                .compose(ServerApi.<GoodsBean>serverApiTransformer());
    }

    public static Observable<EventBean> getEventListByIds(String goodsType, Activity c) {
        // Sends goodsType with the token.
        Map<String, String> map = new HashMap<>();
        map.put("goodsType", goodsType);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getEventListByIds(map)
                .compose(ServerApi.<EventBean>serverApiTransformer());
    }

    public static Observable<PatrolList> getAppPatrolList(String status, String
            gridId, String type, String start, Activity c) {
        // status, gridId, type and start are sent as given. Each must be non-null.
        Map<String, String> map = new HashMap<>();

        map.put("status", status);

        map.put("gridId", gridId);

        map.put("type", type);

        map.put("start", start);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getAppPatrolList(map)
                .compose(ServerApi.<PatrolList>serverApiTransformer());
    }

    public static Observable<PatrolList> getAppNotDoPatrolList(String start, Activity c) {
        // start pages a safety/web path on the safety base.
        Map<String, String> map = new HashMap<>();

        map.put("start", start);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getAppNotDoPatrolList(map)
                .compose(ServerApi.<PatrolList>serverApiTransformer());
    }

    public static Observable<PatrolInfo> getAppPatrolInfo(String patrolId, Activity c) {
        // dataSourse android accompanies patrolId and the token.
        Map<String, String> map = new HashMap<>();

        map.put("patrolId", patrolId);
        map.put("token", getToken());
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getAppPatrolInfo(map)
                .compose(ServerApi.<PatrolInfo>serverApiTransformer());
    }


    public static Observable<com.alreto.school.teacherClient.bean.BaseDataResult> AppPatrolSure(String patrolId,
                                                                                              Activity c) {
        // Same three fields as AppPatrolSureDeal, sent to conformPatrolOver.
        Map<String, String> map = new HashMap<>();

        map.put("patrolId", patrolId);
        map.put("token", getToken());
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                AppPatrolSure(map)
                .compose(ServerApi.<com.alreto.school.teacherClient.bean.BaseDataResult>serverApiTransformer());
    }

    public static Observable<com.alreto.school.teacherClient.bean.BaseDataResult> AppPatrolSureDeal(String patrolId,
                                                                                                  Activity c) {
        // Same map as AppPatrolSure, sent to conformPatrolOverApp.
        Map<String, String> map = new HashMap<>();

        map.put("patrolId", patrolId);
        map.put("token", getToken());
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                AppPatrolSureDeal(map)
                .compose(ServerApi.<com.alreto.school.teacherClient.bean.BaseDataResult>serverApiTransformer());
    }

    public static Observable<BannerInfo> bannerList(Activity c) {
        // type is the fixed text 5, sent to a web/api path on the safety base.
        Map<String, String> map = new HashMap<>();

        map.put("token", getToken());
        map.put("type", "5");
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                bannerList(map)
                .compose(ServerApi.<BannerInfo>serverApiTransformer());
    }

    public static Observable<PatrolCalender> patrolCalender(String month, Activity c) {
        // Sends month with dataSourse android.
        Map<String, String> map = new HashMap<>();


        map.put("token", getToken());
        map.put("month", month);
        map.put("dataSourse", "android");

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                patrolCalender(map)
                .compose(ServerApi.<PatrolCalender>serverApiTransformer());
    }

    public static Observable<RecordBean> recordPatrol(String date, Activity c) {
        // The date argument goes to the fillCheck endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("date", date);
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                recordPatrol(map)
                .compose(ServerApi.<RecordBean>serverApiTransformer());
    }

    public static Observable<TaskNum> taskNum(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                taskNum(map)
                .compose(ServerApi.<TaskNum>serverApiTransformer());
    }

    public static Observable<UndealBean> unDealNum(Activity c) {
        // Only the token is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                unDealNum(map)
                .compose(ServerApi.<UndealBean>serverApiTransformer());
    }


    public static Observable<TaskGrid> taskGridlist(Activity c) {
        // Calls the interface method gridTaskList, so the helper and endpoint names differ.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                gridTaskList(map)
                .compose(ServerApi.<TaskGrid>serverApiTransformer());
    }


    public static Observable<OnlyCheck> taskonlychecklist(String taskType, String start,
                                                          String taskStatus, Activity c) {
        // limit is the text 20, built by concatenation. start and taskStatus come from the caller.
        Map<String, String> map = new HashMap<>();
        map.put("taskType", taskType);
        map.put("start", start);
        map.put("taskStatus", taskStatus);
        map.put("limit", 20 + "");
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                onlycheckTaskList(map)
                .compose(ServerApi.<OnlyCheck>serverApiTransformer());
    }

    public static Observable<OnlycheckInfo> taskonlycheckInfo(String uuid, Activity c) {
        // Sends uuid to getTeamInfoByIdse.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                onlycheckTaskInfo(map)
                .compose(ServerApi.<OnlycheckInfo>serverApiTransformer());
    }


    public static Observable<CheckDetailBean> getStuCheckDetail(String classId, String
            TheDay, String states, Activity c) {
        // The day is sent under the capitalised key TheDay, and the request goes to the safety
        // base.
        Map<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("states", states);
        map.put("TheDay", TheDay);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getStuCheckDetail(map)
                .compose(ServerApi.<CheckDetailBean>serverApiTransformer());
    }

    public static Observable<OnlyCheckUpdate> taskonlycheckUpdate(String uuid, String rectifyDescription,
                                                                  String result,
                                                                  String rectifyDetail, Activity c) {
        // Sends uuid, result and both rectify fields with the token.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("rectifyDescription", rectifyDescription);
        map.put("result", result);
        map.put("rectifyDetail", rectifyDetail);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                onlycheckTaskUpdate(map)
                .compose(ServerApi.<OnlyCheckUpdate>serverApiTransformer());
    }

    /**
     * 提交安全培训
     */
    public static Observable<OnlyCheckUpdate> tasksafeTrainUpdate(String uuid, String execDate,
                                                                  String trainingSummary,
                                                                  String trainingPhotos, String otherAccessories, Activity c) {
        // The arguments are sent under snake_case keys such as exec_date and training_photos.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("exec_date", execDate);
        map.put("training_summary", trainingSummary);
        map.put("training_photos", trainingPhotos);
        map.put("other_accessories", otherAccessories);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                safeTrainTaskUpdate(map)
                .compose(ServerApi.<OnlyCheckUpdate>serverApiTransformer());
    }

    public static Observable<SafeTrainInfo> taskSafeTrainInfo(String uuid, Activity c) {
        // Sends uuid to the training info endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("token", getToken());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                SafeTrainInfo(map)
                .compose(ServerApi.<SafeTrainInfo>serverApiTransformer());
    }


    public static Observable<com.alreto.school.teacherClient.bean.BaseDataResult> AppPatrolnone(String patrolId, Activity c) {
        // Same three-field map as AppPatrolSure, sent to noNeedDeal.
        Map<String, String> map = new HashMap<>();

        map.put("patrolId", patrolId);
        map.put("token", getToken());
        map.put("dataSourse", "android");
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                AppPatrolnone(map)
                .compose(ServerApi.<com.alreto.school.teacherClient.bean.BaseDataResult>serverApiTransformer());
    }

    public static Observable<PatrolSave> save(String gridId, String gridName, String
            noRisk, String lables,
                                              String events, String problemType,
                                              String problemName,
                                              String levelName, String picture,
                                              String remarkText,
                                              String emarkLable, String riskControlId,
                                              String bluetoolth,
                                              Activity c) {
        // The emarkLable parameter is sent under remarkLable. Stored latitude and longitude are
        // added, along with the fixed dataSourse android.
        Map<String, String> map = new HashMap<>();

        map.put("gridId", gridId);
        map.put("gridName", gridName);
        map.put("noRisk", noRisk);
        map.put("lables", lables);
        map.put("events", events);
        map.put("problemType", problemType);
        map.put("problemName", problemName);
        map.put("levelName", levelName);
        map.put("picture", picture);
        map.put("remarkText", remarkText);
        map.put("remarkLable", emarkLable);
        map.put("dataSourse", "android");
        map.put("token", getToken());
        map.put("latitude", getLat());
        map.put("longitude", getLon());

        map.put("riskControlId", riskControlId);
        map.put("bluetoolth", bluetoolth);


        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                save(map)
                .compose(ServerApi.<PatrolSave>serverApiTransformer());
    }

    public static Observable<PatrolSave> saveAndDeal(String gridId, String gridName, String
            noRisk, String lables,
                                                     String events, String problemType,
                                                     String problemName,
                                                     String levelName, String picture,
                                                     String remarkText,
                                                     String emarkLable, String dealContent,
                                                     String dealPic,
                                                     String dealWayId, String dealWayName, String dealMoney,
                                                     String bluetoolth,
                                                     Activity c) {
        // Shares the first block of fields with save and adds the deal fields. It sends no
        // riskControlId.
        Map<String, String> map = new HashMap<>();
        map.put("gridId", gridId);
        map.put("gridName", gridName);
        map.put("noRisk", noRisk);
        map.put("lables", lables);
        map.put("events", events);
        map.put("problemType", problemType);
        map.put("problemName", problemName);
        map.put("levelName", levelName);
        map.put("picture", picture);
        map.put("remarkText", remarkText);
        map.put("remarkLable", emarkLable);
        map.put("dataSourse", "android");
        map.put("token", getToken());
        map.put("latitude", getLat());
        map.put("longitude", getLon());

        map.put("dealContent", dealContent);
        map.put("dealPic", dealPic);
        map.put("dealWayId", dealWayId);
        map.put("dealWayName", dealWayName);
        map.put("dealMoney", dealMoney);
        map.put("bluetoolth", bluetoolth);

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                saveAndDeal(map)
                .compose(ServerApi.<PatrolSave>serverApiTransformer());
    }

    public static Observable<ArticleListInfo> getArticleList(int page, Activity c) {
        // The int page is placed as an Integer under start, with an Integer length of 10. Retrofit
        // renders both as text, for example start=2&length=10. folderKey is fixed.
        Map map = new HashMap<>();
        map.put("token", getToken());

        map.put("folderKey", "news_b");
        map.put("start", page);
        map.put("length", 10);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getArticleList(map)
                .compose(ServerApi.<ArticleListInfo>serverApiTransformer());
    }

    public static Observable<MoudleBean> getModuleForSafe(Activity activity, String typeName) {
        // typeName and userId are sent to moduleListDataNew.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("typeName", typeName);
        map.put("userId", new SharedHelper(activity).getUserId());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getModuleForSafe(map)
                .compose(ServerApi.<MoudleBean>serverApiTransformer());
    }

    public static Observable<TaskNumBean> getMyTaskNumAppNew(Activity c) {
        // Goes to the safety base with userId read through c.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(c).getToken());
        map.put("userId", new SharedHelper(c).getUserId());
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                getMyTaskNumAppNew(map)
                .compose(ServerApi.<TaskNumBean>serverApiTransformer());
    }

    public static Observable<MoudleBean> getTaskModule(Activity activity, String typeName) {
        // Builds the same map and hits the same endpoint as getModuleForSafe.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("typeName", typeName);
        map.put("userId", new SharedHelper(activity).getUserId());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getModuleForSafe(map)
                .compose(ServerApi.<MoudleBean>serverApiTransformer());
    }

    public static Observable<MoudleBean> getMoudle(Activity activity, String typeName) {
        // Same map as getModuleForSafe, sent to listModuleData instead.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());
        map.put("typeName", typeName);
        map.put("userId", new SharedHelper(activity).getUserId());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getMoudle(map)
                .compose(ServerApi.<MoudleBean>serverApiTransformer());
    }

    /**
     * 班级信息
     */
    public static Observable<ClassListInfo> getClassList(Activity c) {
        // userId is read through the application instance, not through c.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("userId", new SharedHelper(MyApplication.getInstance()).getUserId());
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassList(map)
                .compose(ServerApi.<ClassListInfo>serverApiTransformer());
    }

    /**
     * 班级成绩列表
     */
    public static Observable<ClassReportBean> getClassReport(String classId, int pageNum, Activity c) {

        // pageNum stays an Integer and pageSize is the text 10.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());
        map.put("classId", classId);
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassReport(map)
                .compose(ServerApi.<ClassReportBean>serverApiTransformer());
    }


    /**
     * 查询成绩
     */
    public static Observable<ReportCardBean> getReportInfo(String classId, String
            examId, Activity c) {
        // Sends examId and classId with the stored user id.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());
        map.put("examId", examId);
        map.put("classId", classId);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getReportInfo(map)
                .compose(ServerApi.<ReportCardBean>serverApiTransformer());
    }

    /**
     * 推送成绩
     */
    public static Observable<MsgBean> sendClassExam(Activity c, String classId, String examId) {
        // userid is read through c, unlike getReportInfo.
        Map<String, String> map = new HashMap<>();
        map.put("userid", new SharedHelper(c).getUserId());
        map.put("token", getToken());
        map.put("examId", examId);
        map.put("classId", classId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                sendClassExam(map)
                .compose(ServerApi.<MsgBean>serverApiTransformer());
    }

    /**
     * 作业列表
     */
    public static Observable<HomeWorkBean> getHomeWorkList(String classId, int page, Activity
            c) {
        // pageSize is the text 10, while pageNum is an Integer rendered by Retrofit.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("pageSize", 10 + "");
        map.put("pageNum", page);
        map.put("classId", classId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getHomeWorkList(map)
                .compose(ServerApi.<HomeWorkBean>serverApiTransformer());
    }

    /**
     * 发送消息
     */
    public static Observable<DataBean> sendNewMsg(String title, String content, String
            receiverIds, String imgs, String sendType,
                                                  Activity c) {
        // A form body. sendType and imgs must be non-null strings.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());

        map.put("title", title);
        map.put("receiverIds", receiverIds);
        map.put("content", content);
        map.put("imgs", imgs);
        map.put("sendType", sendType);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                sendNewMsg(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * 回复作业
     */
    public static Observable<DataBean> homeWorkSendReply(String taskId, String replyContent, String
            imgs, Activity c) {
        // taskId, imgs and replyContent go in the form body.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());
        map.put("taskId", taskId);
        map.put("imgs", imgs);
        map.put("replyContent", replyContent);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                homeWorkSendReply(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * 家长阅读信息
     */
    public static Observable<HomeWorkReadBean> homeWorkRead(String taskId, Activity c) {
        // Only taskId and the token are sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("taskId", taskId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                homeWorkRead(map)
                .compose(ServerApi.<HomeWorkReadBean>serverApiTransformer());
    }

    /**
     * 家长回复列表
     */
    public static Observable<HomeWorkReplyListBean> homeWorkReplyList(String taskId, Activity c) {
        // Same taskId-only map, sent to getPatrReply.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("taskId", taskId);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                homeWorkReplyList(map)
                .compose(ServerApi.<HomeWorkReplyListBean>serverApiTransformer());
    }

    /**
     * 家长联系方式
     */
    public static Observable<Phone4Parent> getParentByStu(Activity c, String uuid) {
        // The uuid argument is sent under studentUuid.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("studentUuid", uuid);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getParentByStu(map)
                .compose(ServerApi.<Phone4Parent>serverApiTransformer());
    }

    /**
     * The caller's raw map is sent unchanged, with no token added here.
     */
    public static Observable<ClassSpaceList> getClassSpaceList(Map map, Activity activity) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getClassSpaceList(map)
                .compose(ServerApi.<ClassSpaceList>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<ReadCount> msgNotReadCount(Map map, Activity activity) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                msgNotReadCount(map).
                        compose(ServerApi.<ReadCount>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<HomeSchoolUnRead> HsNotReadCount(Map map, Activity activity) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                HsNotReadCount(map).
                        compose(ServerApi.<HomeSchoolUnRead>serverApiTransformer());
    }


    /**
     * 重定向地址
     */
    public static Observable<DataBean> redirectUrl(Activity activity, String rule) {
        // Only the token is added. rule becomes an encoded path segment after ad/redirectUrl/.
        Map<String, String> map = new HashMap<>();
        map.put("token", new SharedHelper(activity).getToken());


        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                redirectUrl(rule, map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<ClassSpaceReplyList> getClassSpacereplyList(Map map, Activity c) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassSpacereplyList(map)
                .compose(ServerApi.<ClassSpaceReplyList>serverApiTransformer());
    }

    public static Observable<DataBean> addClassSpace(String classId, String content, String imgPath,
                                                     String ownerType, String type, String unitid,
                                                     Activity c) {
        // userid comes through the application instance. content and imgPath are sent in the query
        // string of a POST.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());

        map.put("content", content);
        map.put("imgPath", imgPath);
        map.put("unitid", unitid);

        map.put("ownerType", ownerType);
        map.put("type", type);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                addClassSpace(map)
                .compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<DataBean> getClassSpacereply(Map map, Activity c) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassSpacereply(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }


    /**
     * Pass-through of the caller's map, which decodes the same ClassSpaceList type used by class
     * space.
     */
    public static Observable<ClassSpaceList> getClassHonorList(Map map, Activity c) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassHonorList(map).compose(ServerApi.<ClassSpaceList>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<ClassSpaceReplyList> getClassHonorreplyList(Map map, Activity c) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassHonorreplyList(map).compose(ServerApi.<ClassSpaceReplyList>serverApiTransformer());
    }

    public static Observable<DataBean> addClassHonor(String classId, String content, String
            imgPath, String ownerType, Activity c) {
        // Like addClassSpace but without type and unitid.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());

        map.put("content", content);
        map.put("imgPath", imgPath);
        map.put("ownerType", ownerType);
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                addClassHonor(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<DataBean> getClassHonorreply(Map map, Activity c) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getClassHonorreply(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * Pass-through of the caller's map.
     */
    public static Observable<MsgTypeList> msgTypeList(Map map, Activity c) {
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                msgTypeList(map)
                .compose(ServerApi.<MsgTypeList>serverApiTransformer());
    }

    /**
     * 安全档案的一大类
     */
    public static Observable<SafeFileType> safeFileTypeList(Map map, Activity c) {

        // Pass-through of the caller's map, with no token added.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                safeFileTypeList(map).compose(ServerApi.<SafeFileType>serverApiTransformer());
    }

    /**
     * 周边学校安全type
     */
    public static Observable<SafeAddTypeBean> schoolNearTypeList(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                schoolNearTypeList(map).compose(ServerApi.<SafeAddTypeBean>serverApiTransformer());
    }

    public static Observable<DataBean> schoolNearAdd(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                schoolNearAdd(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<DataBean> schoolNearDel(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                schoolNearDel(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }


    public static Observable<HomeMsgList> getSendMsgList(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getSendMsgList(map).compose(ServerApi.<HomeMsgList>serverApiTransformer());
    }

    public static Observable<DataListResult<SafeFileList.DataBean>> getSafeFileList(Activity c, String classId, String keyId,
                                                                                    int page) {
        // studentUuid is always an empty string, and keyId is sent as upType. pageSize is fixed at
        // 10, so page 1 is sent as page=1&pageSize=10.
        Map map = new HashMap<>();
        map.put("token", getToken());
        map.put("classId", classId);
        map.put("studentUuid", "");
        map.put("upType", keyId);
        map.put("page", page + "");
        map.put("pageSize", "10");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getSafeFileList(map).compose(ServerApi.<DataListResult<SafeFileList.DataBean>>serverApiTransformer());
    }


    public static Observable<SafeFileList> getSafeFileChild(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getSafeFileChild(map).compose(ServerApi.<SafeFileList>serverApiTransformer());
    }


    public static Observable<DataBean> getIsRead(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getIsRead(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    /**
     * 周边信息列表
     */
    public static Observable<SchoolNearList> shoolNearList(Map map, Activity c) {

        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                shoolNearList(map).compose(ServerApi.<SchoolNearList>serverApiTransformer());
    }

    public static Observable<HomeMsgList> getReceiveMsgList(Map map, Activity c) {
        // Pass-through of the caller's map.
        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getReceiveMsgList(map).compose(ServerApi.<HomeMsgList>serverApiTransformer());
    }

    /**
     * 布置作业
     */
    public static Observable<DataBean> addHomeWork(String classId, String title,
                                                   String totaskTime, String content,
                                                   String imgs, Activity c) {
        // The form body includes unitId, taken from the stored user's orgid when this method runs.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("userid", new SharedHelper(MyApplication.getInstance()).getUserId());
        map.put("title", title);
        map.put("classId", classId);

        // Logs the classId on every call.
        LogUtils.e("XXXXX", classId + "-------<<");
        map.put("toTaskTime", totaskTime);
        map.put("content", content);
        map.put("imgs", imgs);
        map.put("unitId", new SharedHelper(MyApplication.getInstance()).getUser().getOrgid());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                addHomeWork(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<DataBean> hasReplayMsg(String id, Activity c) {
        // Sends id with the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                hasReplayMsg(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<ReadOrUnReadBean> receiverList(String id, Activity c) {
        // Sends id with the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                receiverList(map).compose(ServerApi.<ReadOrUnReadBean>serverApiTransformer());
    }

    public static Observable<DataBean> delectMsg(String id, Activity c) {
        // Sends id with the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                delectMsg(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<DataBean> replyMsg(String id, String content, Activity c) {
        // Sends id and content.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);
        map.put("content", content);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                replyMsg(map).compose(ServerApi.<DataBean>serverApiTransformer());
    }

    public static Observable<NotifyReply> getmsgDetail(String id, Activity c) {
        // Sends id with the token.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("id", id);

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, c).create(BaseService.class).
                getmsgDetail(map).compose(ServerApi.<NotifyReply>serverApiTransformer());
    }

    /**
     * 科目
     */

    public static Observable<SubjectBean> getSubject(Activity activity) {
        // unitId is the stored user's orgid, read through the Activity.
        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("unitId", new SharedHelper(activity).getUser().getOrgid());

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                getSubPageList(map).compose(ServerApi.<SubjectBean>serverApiTransformer());
    }

    /**
     * 图片上传
     */
    public static Observable<com.alreto.school.teacherClient.bean.BaseDataResult> uploadFiles(Activity activity, List<File> files) {
        // Each file is first re-encoded by compressImageFromFile from its absolute path. The list
        // keeps the input order, so part n of the request comes from file n.
        List<File> listimgs = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File picFile = compressImageFromFile(files.get(i).getAbsolutePath());
            listimgs.add(picFile);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (File file : listimgs) {
            // OkHttp reads the file only when the request body is written, so the compressed files
            // must still exist when the upload actually runs.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part is named file, so the server receives several parts under the same name,
            // each with its own file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    requestBody);
            parts.add(part);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        // Accept is put in the query map, so it travels as a URL parameter, not as a header.
        map.put("Accept", "application/json");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                uploadFiles(parts, map).compose(ServerApi
                .<com.alreto.school.teacherClient.bean.BaseDataResult>serverApiTransformer());
    }

    /**
     * Same as uploadFiles but starts from path strings and decodes a PicBean.
     */
    public static Observable<PicBean> uploadFilesPath(Activity activity, List<String> files) {
        List<File> listimgs = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File picFile = compressImageFromFile(files.get(i));
            listimgs.add(picFile);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (File file : listimgs) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    requestBody);
            parts.add(part);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("Accept", "application/json");

        return getRetrofit(Urls.UPLOAD_SERVER_XYT, activity).create(BaseService.class).
                uploadFiles(parts, map).compose(ServerApi
                .<PicBean>serverApiTransformer());
    }

    public static Observable<PicBean> uploadVideoFile(List<String> files, Activity c) {
        List<File> videos = new ArrayList<>();
        // Files are used as given, with no compression, which suits non-image files. The request
        // goes to the safety base.
        for (int i = 0; i < files.size(); i++) {
            videos.add(new File(files.get(i)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (File file : videos) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    requestBody);
            parts.add(part);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("Accept", "application/json");

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                uploadFiles(parts, map).compose(ServerApi
                .<PicBean>serverApiTransformer());
    }

    public static Observable<PicBean> uploadFile(List<String> files, Activity c) {
        List<File> videos = new ArrayList<>();
        // Builds exactly the same request as uploadVideoFile.
        for (int i = 0; i < files.size(); i++) {
            videos.add(new File(files.get(i)));
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (File file : videos) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    requestBody);
            parts.add(part);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());
        map.put("Accept", "application/json");

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                uploadFiles(parts, map).compose(ServerApi
                .<PicBean>serverApiTransformer());
    }

    public static Observable<ResponseBody> downFile(String filePath, Activity c) {
        // filePath is handed to @Url, so an absolute URL overrides Urls.UPLOAD_SERVER_SAFETY.
        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                downFile(filePath)
                .compose(ServerApi.<ResponseBody>serverApiTransformer());
    }

    public static Observable<String> uploadFilePath(List<String> files, Activity c) {
        List<File> listimgs = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Compresses images like uploadFilesPath but sends no Accept parameter, and calls the
            // interface uploadFile on the safety base.
            File picFile = compressImageFromFile(files.get(i));
            listimgs.add(picFile);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();

        for (File file : listimgs) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    requestBody);
            parts.add(part);
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", getToken());

        return getRetrofit(Urls.UPLOAD_SERVER_SAFETY, c).create(BaseService.class).
                uploadFile(parts, map).compose(ServerApi
                .<String>serverApiTransformer());
    }

    /**
     * 图片压缩
     */
    private static File compressImageFromFile(String srcPath) {
        // Downsamples an image by half in each dimension and re-encodes it as a JPEG at quality 80
        // in a new file. When decoding fails, the original file is returned instead.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // In this pass decodeFile only reads the image size into newOpts and returns null. No
        // pixels are loaded.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        // A sample size of 2 halves width and height. A 4000 by 3000 photo, for example, decodes
        // as 2000 by 1500, a quarter of the pixels.
        newOpts.inSampleSize = 2;//设置缩放比例
        // ARGB_8888 uses 4 bytes per pixel, so that 2000 by 1500 bitmap holds about 12,000,000
        // bytes in memory.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Android ignores inPurgeable and inInputShareable from Lollipop onward. On those versions
        // they have no effect on decoding.
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        // If srcPath is not a decodable image, decodeFile returns null, and the source file is
        // then sent as it is.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        if (bitmap == null) {
            return new File(srcPath);
        }
        // The output name is the current time in milliseconds plus .jpg, inside an up folder under
        // Urls.FilePath.
        String srcDstPath = Urls.FilePath + "/up/" + System.currentTimeMillis() + ".jpg";
        File file = new File(Urls.FilePath + "/up");
        // The folder must exist before FileOutputStream opens the file. If mkdirs fails, the
        // stream's FileNotFoundException is handled by saveBitmapFile.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The bitmap is not recycled after saving, so its memory is released only by garbage
        // collection.
        return saveBitmapFile(bitmap, srcDstPath);
    }


    /**
     * 保存图片
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        // Writes the bitmap as a JPEG and returns the File for path whether or not the write
        // succeeded.
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 80 trades some detail for a smaller upload. The returned boolean is not
            // checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            // Flush and close run inside try so that a write failure reaches the IOException
            // handler.
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // An IOException is printed and any partly written file is removed, so the upload
            // fails instead of sending it. A null bitmap makes compress throw
            // NullPointerException, which this catch does not cover.
            e.printStackTrace();
            file.delete();
        } finally {
            // Closing again in finally is harmless after a successful close, and it releases the
            // stream when an exception skipped the first close.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * Reads the token through a new SharedHelper on the application instance, so it does not need
     * an Activity.
     */
    private static String getToken() {

        return new SharedHelper(MyApplication.getInstance()).getToken();
    }

    /**
     * Latitude as stored by SharedHelper, read through the application instance at call time.
     */
    private static String getLat() {

        return new SharedHelper(MyApplication.getInstance()).getLat();
    }

    /**
     * Longitude read the same way as getLat.
     */
    private static String getLon() {

        return new SharedHelper(MyApplication.getInstance()).getLon();
    }

    /**
     * Returns the app's versionCode as text, for example 57. It returns 0 when the package lookup
     * throws NameNotFoundException.
     */
    public static String getLocalVersion() {
        // 0 is the fallback that is returned when the lookup fails.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = MyApplication.getInstance()
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The int is made text by concatenation.
        return localVersion + "";
    }


}
