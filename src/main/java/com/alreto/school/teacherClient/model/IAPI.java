/*
 * Groups the callback contracts that presenters use to hand results back to screens, one nested
 * interface per screen or feature. Most follow one pattern: a success method carries typed beans,
 * lists or a base URL, and a failure method carries only a String of tips for the user. Interfaces
 * that serve several requests pair a success and a failure method per request. Some interfaces
 * have no failure method at all, so an implementer gets no callback when those requests go wrong.
 * Main is empty and serves only as a type.
 */
package com.alreto.school.teacherClient.model;

import com.alreto.school.teacherClient.bean.Ask4LeaveRecordBean;
import com.alreto.school.teacherClient.bean.CheckDetailBean;
import com.alreto.school.teacherClient.bean.CheckErrorBean;
import com.alreto.school.teacherClient.bean.CheckMainItemBean;
import com.alreto.school.teacherClient.bean.CheckReoderBean;
import com.alreto.school.teacherClient.bean.ClassListInfo;
import com.alreto.school.teacherClient.bean.ClassReportBean;
import com.alreto.school.teacherClient.bean.ClassSpaceList;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.DutyTimeBean;
import com.alreto.school.teacherClient.bean.EventBean;
import com.alreto.school.teacherClient.bean.GoodsBean;
import com.alreto.school.teacherClient.bean.HiddenDangerDealMethodsBean;
import com.alreto.school.teacherClient.bean.HomeWorkBean;
import com.alreto.school.teacherClient.bean.HomeWorkReadBean;
import com.alreto.school.teacherClient.bean.HomeWorkReplyListBean;
import com.alreto.school.teacherClient.bean.InOutList;
import com.alreto.school.teacherClient.bean.InOutListRecordNum;
import com.alreto.school.teacherClient.bean.InOutSchoolBean;
import com.alreto.school.teacherClient.bean.MoudleBean;
import com.alreto.school.teacherClient.bean.MsgBean;
import com.alreto.school.teacherClient.bean.PeopleBean;
import com.alreto.school.teacherClient.bean.PersonInfoBean;
import com.alreto.school.teacherClient.bean.PersonLable;
import com.alreto.school.teacherClient.bean.ReportCardBean;
import com.alreto.school.teacherClient.bean.RiskInf;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;
import com.alreto.school.teacherClient.bean.RollCallApplyDetailBean;
import com.alreto.school.teacherClient.bean.RollCallComfirmBean;
import com.alreto.school.teacherClient.bean.RollCallIndexBean;
import com.alreto.school.teacherClient.bean.RollCallMainBean;
import com.alreto.school.teacherClient.bean.RollCallRecorderBean;
import com.alreto.school.teacherClient.bean.RollCallSumBean;
import com.alreto.school.teacherClient.bean.SendNotifyObjBean;
import com.alreto.school.teacherClient.bean.TaskNumBean;
import com.alreto.school.teacherClient.bean.WorkAttendaceBean;
import com.alreto.school.teacherClient.bean.WorkAttendaceSummaryBean;
import com.alreto.school.teacherClient.ui.h_base.bean.BaseDataResult;

import java.util.List;

/**
 * The views of the presenters in the presenter package: each presenter reports its results to
 * one of these callbacks, and the screens implement them.
 */
public interface IAPI {

    /** MainActivity; ImpIMain calls nothing back. */
    interface Main {
    }

    /**
     * Both methods report success only; nothing here signals a failure of either request.
     */
    interface MainFragment {
        void onSuccessMyTask(List<MoudleBean.ModuleListBean> list, String baseFileUrl);

        void onSuccessMyTaskNum(List<TaskNumBean.DataBean> list);
    }

    interface Ads {
        /**
         * onSuccessAds receives the image URLs and remarks as separate lists next to the full item
         * list, so the implementer does not have to extract them itself.
         */
        void onSuccessAds(List<CmsBean.ArticlePageBean.ListBean> list, List<String> imgUrls, List<String> remarks);

        /**
         * These two methods take the same item type as onSuccessAds, plus a base file URL instead
         * of the extracted lists.
         */
        void onSuccessSignImg(List<CmsBean.ArticlePageBean.ListBean> list, String baseFileUrl);

        void onSuccessArticle(List<CmsBean.ArticlePageBean.ListBean> list, String baseFileUrl);
    }

    /**
     * Holds two success/failure pairs: one for loading the profile and one for modifying it.
     * onSuccessModify also passes an int type and a base URL.
     */
    interface MyInfo {
        void onSuccess(PersonInfoBean bean);

        void onFailed(String tips);

        void onSuccessModify(int type, String tips, String baseUrl);

        void onFailedModify(String tips);
    }

    /** type 1: server pictures (String urls), 0: the bundled drawables (Integer ids). */
    interface GuidePics {
        /**
         * The element type of pics depends on type, so an implementer must check type before
         * casting an element to String or Integer.
         */
        void onSuccess(List<Object> pics, int type);
    }

    /**
     * The failure method is named onFailer and is implemented under that name.
     */
    interface ClassList {
        void onSuccess(ClassListInfo bean);

        void onFailer(String tips);
    }

    interface ClassReport {
        void onSuccess(ClassReportBean bean);

        void onFailed(String tips);
    }

    /**
     * Holds two pairs: onSuccess/onFailed for loading a ReportCardBean, and
     * onSuccessSend/onFailedSend, which carry only tips.
     */
    interface ClassReportDeatil {
        void onSuccess(ReportCardBean bean);

        void onFailed(String tips);

        void onSuccessSend(String tips);

        void onFailedSend(String tips);
    }

    interface ClassSpace {
        void onSuccessInfo(List<ClassSpaceList.DataBean> list);

        void onFailedInfo(String tips);
    }

    interface Ask4LeaveDetail {
        void onSuccess(MsgBean bean);

        void onFailed(String tips);
    }

    interface AskLeaveFinish {
        void onSuccess(List<Ask4LeaveRecordBean> list);

        void onFailed(String tips);
    }

    interface AskLeaveUndo {
        void onSuccess(List<Ask4LeaveRecordBean> list);

        void onFailed(String tips);
    }

    interface CheckDetail {
        void onSuccessInfo(List<CheckDetailBean.DataBean> list, String baseUrl);

        void onFailedInfo(String tips);
    }

    /**
     * Holds five success/failure pairs. onSuccessInfo passes a base URL, but onSuccessInfoHoliday
     * passes the same list type without one. onSuccessCheck passes a String type rather than tips.
     */
    interface CheckMainItem {
        void onSuccessInfo(List<CheckMainItemBean.DataBean> list, String baseUrl);

        void onFailedInfo(String tips);

        void onSuccessInfoHoliday(List<CheckMainItemBean.DataBean> list);

        void onFailedInfoHoliday(String tips);

        void onSuccessCheck(String type);

        void onFailedCheck(String tips);

        void onSuccessPostInfo(String tips);

        void onFailedPostInfo(String tips);

        void onSuccessCheckErrorInfo(List<CheckErrorBean.DataBean> list);

        void onFailedCheckErrorInfo(String tips);
    }

    /**
     * onSuccessCheck passes a String type, as in CheckMainItem.
     */
    interface CheckReoder {
        void onSuccessInfo(List<CheckReoderBean.DataBean> list);

        void onFailedInfo(String tips);

        void onSuccessCheck(String type);

        void onFailedCheck(String tips);
    }

    interface HiddenDanger {
        void onSuccess(List<RiskList.DataListBean> list);

        void onFailed(String tips);
    }

    /**
     * onSuccess delivers a single PeopleBean and has no failure counterpart; only the save request
     * has both outcomes.
     */
    interface HiddenDangerNext {
        void onSuccess(PeopleBean leader);

        void onSuccessSave(String tips);

        void onFailedSave(String tips);
    }

    /**
     * Success only; no failure is reported through this interface.
     */
    interface HiddenDangerDealMethod {
        void onSuccess(List<HiddenDangerDealMethodsBean.DataBean> list);
    }

    interface HideDangerDetail {
        void onSuccess(RiskInf.DataBean bean);

        void onFailed(String tips);
    }

    interface HomeSchool {
        /**
         * Delivers two lists at once, the counts and the CheckReoderBean data, together with the
         * isWithDevice flag and an int type.
         */
        void onSuccessCount(List<WorkAttendaceBean.WorkAttendaceNumBean> list, List<CheckReoderBean.DataBean> ampmCheckReoderData,
                            boolean isWithDevice, int type);

        void onSuccessRollCall(RollCallIndexBean.DataBean bean);

        /**
         * Carries the same isWithDevice flag as onSuccessCount, alongside the tips.
         */
        void onFailedListCount(String tips, boolean isWithDevice);

        void onSuccess(List<Ask4LeaveRecordBean> list);

        void onFailed(String tips);
    }

    interface HomeWorkAdd {
        void onSuccess(String tips);

        void onFailed(String tips);
    }

    interface HomeWorkList {
        void onSuccess(HomeWorkBean bean);

        void onFailed(String tips);
    }

    interface HomeWorkRead {
        void onSuccess(HomeWorkReadBean bean);

        void onFailed(String tips);
    }

    interface HomeWorkReplyList {
        void onSuccessReplyList(HomeWorkReplyListBean bean);

        /**
         * The failure method is spelled onFailedReplyLisy, and implementers must use that exact
         * name.
         */
        void onFailedReplyLisy(String tips);
    }

    interface HomeWorkSendReply {
        void onSuccessSend(String tips);

        /**
         * The failure method is spelled onFailedSeng, and implementers must use that exact name.
         */
        void onFailedSeng(String tips);
    }

    /**
     * Three success methods have no matching failure method. onFailedEventData carries no tips, so
     * the implementer gets no message to show.
     */
    interface IPatrolPropertyEntry {
        void onSuccessRiskList(List<RiskShowItemBean.DataBean> list);

        void onSuccessPersonLable(List<PersonLable.DataBean> list);

        void onSuccessGoodsListByIds(GoodsBean bean);

        void onFailedEventData();

        void onSuccessEventData(EventBean bean);
    }

    /**
     * Holds three pairs, for the counts, the duty list and the duty time; each failure carries
     * only tips.
     */
    interface IWorkAttendance {
        void onSuccessCount(List<WorkAttendaceBean.WorkAttendaceNumBean> list);

        void onFailedListCount(String tips);

        void onSuccessList(List<InOutList.DataBean.DutyListBean> list);

        void onFailedList(String tips);

        void onSuccessTime(DutyTimeBean.DataBean bean);

        void onFailedTime(String tips);
    }

    /** isSizeEmpty: the failure came with the first page. */
    interface InOutSchool {
        void onSuccess(List<InOutSchoolBean> list);

        void onFailed(String tips, boolean isSizeEmpty);
    }

    /**
     * Has two failure methods, onFailedLoad and onFailed, next to two success methods.
     * onSuccessSaveDutyByTeacher receives the raw BaseDataResult rather than an unwrapped bean.
     */
    interface InOutSchoolDetail {
        void onSuccess(List<InOutSchoolBean> list);

        void onFailedLoad(String tips);

        void onSuccessSaveDutyByTeacher(BaseDataResult result);

        void onFailed(String tips);
    }

    interface RollCallGoSchoolGoHome {
        /**
         * Besides the bean, onSuccess passes a boolean status.
         */
        void onSuccess(RollCallComfirmBean.DataBean bean, boolean status);

        void onSuccessPushMessage(String tips);

        void onFailedPushMessage(String tips);
    }

    /**
     * Success only; neither request reports a failure here.
     */
    interface RollCallMain {
        void onSuccess(List<Ask4LeaveRecordBean> list);

        void onSuccessRollCallCount(RollCallMainBean.DataBean bean);
    }

    interface RollCallMainAdapter {
        /**
         * Takes no arguments; the call itself is the whole result.
         */
        void onSuccess();
    }

    interface RollCallRecorder {
        void onSuccess(RollCallRecorderBean.DataBean bean, String baseUrl);

        void onFailed(String tips);
    }

    /**
     * Holds two pairs: onSuccessData/onFailedData deliver the detail bean, and onSuccess/onFailed
     * deliver a DataBean.
     */
    interface RollCallReplyAffirm {
        void onSuccessData(RollCallApplyDetailBean.DataBean bean);

        void onFailedData(String tips);

        void onSuccess(DataBean bean);

        void onFailed(String tips);
    }

    interface RollCallSum {
        /**
         * A success also carries a tips string next to the list.
         */
        void onSuccess(List<RollCallSumBean.DataBean.ListBean> list, String tips);

        void onFailed(String tips);
    }

    interface SendNotify {
        /**
         * Success only.
         */
        void onSuccess(List<SendNotifyObjBean.DataBean> list);
    }

    interface WorkAttendanceRecord {
        void onSuccess(InOutListRecordNum bean);

        void onFailed(String tips);

        /**
         * onSuccessList passes a String type along with the list.
         */
        void onSuccessList(List<InOutList.DataBean.DutyListBean> list, String type);

        void onFailedList(String tips);
    }

    interface WorkAttendanceSummary {
        /**
         * Has three outcomes: data, onNomore when there is nothing further, and onFailed. onNomore
         * is separate from onFailed, so an empty result is not reported as an error.
         */
        void onSuccess(List<WorkAttendaceSummaryBean> list);

        void onNomore(String tips);

        void onFailed(String tips);
    }

    interface WorkAttendanceUpload {
        void onSuccessSend(String tips);

        void onFailedSend(String tips);
    }
}
