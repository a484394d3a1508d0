/*
 * Runs on each clock tick and, when DateTimeUtil.getWeekTime() returns 1 to 5, posts handover
 * reminders to users whose stored roles include "10" and whose stored device flag is set.
 * onReceive applies these gates, then tests three fixed time windows. Each window calls one of the
 * three push methods, which build an Intent to an attendance screen and show a notification
 * through NotifyUtils. SharedHelper keeps one stored date per window between ticks, so each
 * reminder goes out at most once per date.
 */
package com.alreto.school.teacherClient.recevicer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.Bside.home.ampmCheck.CheckMainActivity;
import com.alreto.school.teacherClient.ui.Bside.home.inoutSchool.InOutSchoolActivity;
import com.alreto.school.teacherClient.ui.h_base.utils.NotifyUtils;
import com.alreto.school.teacherClient.utils.DateTimeUtil;
import com.alreto.school.teacherClient.utils.SharedHelper;

public class TimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The system broadcasts ACTION_TIME_TICK once a minute, so this body runs about once a
        // minute while the receiver is registered; any other action is ignored.
        if(Intent.ACTION_TIME_TICK.equals(intent.getAction())){
            int week = DateTimeUtil.getWeekTime();

            // The user counts as a teacher only when it exists and its roles string is non-empty
            // and contains "10". contains is a substring test on the whole roles string, not a
            // match on one role.
            boolean tempIsTeacher = new SharedHelper(context).getUser() != null
                    && new SharedHelper(context).getUser().getRoles() != null
                    && !new SharedHelper(context).getUser().getRoles().equals("") &&
                    new SharedHelper(context).getUser().getRoles().contains("10");

            int isTeacher = tempIsTeacher ? 1 : 0;
            // The same stored device setting is read again as isDevice below, so inside the gate
            // the push methods receive true from this path.
            boolean isWithDevice = new SharedHelper(context).getDevice();

            if(week >= 1 && week <= 5 && isTeacher ==1  && isWithDevice){
                SharedHelper sh = new SharedHelper(context);
                boolean isDevice = sh.getDevice();
                String currentDate = DateTimeUtil.getDateTime("yyyy-MM-dd");
                // Parsing "HHmm" as an int gives a number that can be compared directly. For
                // example 08:15 becomes "0815" and then 815, so each window is a plain inclusive
                // integer range such as 800 to 830.
                int currentTime = Integer.parseInt(DateTimeUtil.getDateTime("HHmm"));

                // 家校第一次早上入校
                String lastAMPushTime = sh.getAMPushTime();


                if(currentTime <= 830 && currentTime >= 800){
                    // An empty stored date means no morning reminder has been sent yet, and a date
                    // other than today means the last one went out on an earlier day. In both
                    // cases the reminder is sent and today's date is stored. The 31 ticks from
                    // 08:00 to 08:30 therefore yield one notification, on the first tick inside
                    // the window.
                    if(lastAMPushTime.equals("")){
                        pushTipsInfo4AM2School(context, isDevice, sh);
                        sh.setAMPushTime(currentDate);
                    } else if(!currentDate.equals(lastAMPushTime)){
                        pushTipsInfo4AM2School(context, isDevice, sh);
                        sh.setAMPushTime(currentDate);
                    }
                }

                // 家校第一次下午入校
                String lastPMPushTime = sh.getPMPushTime();
                // The morning once-per-date rule applies here with its own stored date, for 14:00
                // to 14:30.
                if(currentTime >= 1400 && currentTime <= 1430){
                    if(lastPMPushTime.equals("")){
                        pushTipsInfo4PM2School(context, isDevice, sh);
                        sh.setPMPushTime(currentDate);
                    } else if(!currentDate.equals(lastPMPushTime)){
                        pushTipsInfo4PM2School(context, isDevice, sh);
                        sh.setPMPushTime(currentDate);
                    }
                }

                // 家校第一次放学下午出校
                String lastPMLeavePushTime = sh.getPMLeavePushTime();
                // The same rule applies to 17:00 to 17:30 with a third stored date, so the three
                // reminders are tracked independently.
                if(currentTime >= 1700 && currentTime <= 1730){
                    if(lastPMLeavePushTime.equals("")){
                        pushTipsInfo4PM2LeaveSchool(context, isDevice, sh);
                        sh.setPMLeavePushTime(currentDate);
                    } else if(!currentDate.equals(lastPMLeavePushTime)){
                        pushTipsInfo4PM2LeaveSchool(context, isDevice, sh);
                        sh.setPMLeavePushTime(currentDate);
                    }
                }
            }
        }
    }

    /**
     * With isDevice true, a tap opens InOutSchoolActivity. Otherwise it opens CheckMainActivity,
     * passing the stored class id and class name as extras, each defaulting to an empty string.
     */
    public static void pushTipsInfo4AM2School(Context context, boolean isDevice, SharedHelper sh){
        Intent intent;
        if(isDevice){
            intent = new Intent(context, InOutSchoolActivity.class);
        }else{
            intent = new Intent(context, CheckMainActivity.class);
            intent.putExtra("currentClass", sh.getString("currentClassId", ""));
            intent.putExtra("currentClassName", sh.getString("currentName", ""));
        }
        // NEW_TASK is required to start an activity from a non-activity context such as a
        // receiver. CLEAR_TOP closes activities above an existing instance of the target in its
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches
        // this intent and code, so a tap delivers the extras built just now.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotifyUtils notifyUtils = new NotifyUtils(context, "1", "channel_mpush", 1);
        if(isDevice){
            notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "孩子们上学了，您班级的学生都到了吗？点击查看", true, true, true);
        }else{
            if(sh.getString("currentClassId", "") != null && !sh.getString("currentClassId", "").equals("")
                    && sh.getString("currentName", "") != null && !sh.getString("currentName", "").equals("")){
                notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "孩子们上学了，您班级的学生都到了吗？点击查看", true, true, true);
            }else{
                notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "孩子们上学了，您班级的学生都到了吗？点击查看", true, true, true);
            }
        }
    }

    /**
     * This is the afternoon-arrival counterpart of pushTipsInfo4AM2School, with the same target
     * choice, flags and notification setup; only the message text differs.
     */
    public static void pushTipsInfo4PM2School(Context context, boolean isDevice, SharedHelper sh){
        Intent intent;
        if(isDevice){
            intent = new Intent(context, InOutSchoolActivity.class);
        }else{
            intent = new Intent(context, CheckMainActivity.class);
            intent.putExtra("currentClass", sh.getString("currentClassId", ""));
            intent.putExtra("currentClassName", sh.getString("currentName", ""));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotifyUtils notifyUtils = new NotifyUtils(context, "1", "channel_mpush", 1);
        if(isDevice){
            notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "孩子们下午上学了，您班级的学生都到了吗？点击查看", true, true, true);
        }else{
            if(sh.getString("currentClassId", "") != null && !sh.getString("currentClassId", "").equals("")
                    && sh.getString("currentName", "") != null && !sh.getString("currentName", "").equals("")){
                notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "孩子们下午上学了，您班级的学生都到了吗？点击查看", true, true, true);
            }else{
                notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "孩子们下午上学了，您班级的学生都到了吗？点击查看", true, true, true);
            }
        }
    }


    /**
     * This is the dismissal counterpart, with the same target choice and flags; its text asks the
     * teacher to check that students left school normally.
     */
    public static void pushTipsInfo4PM2LeaveSchool(Context context, boolean isDevice, SharedHelper sh){
        Intent intent;
        if(isDevice){
            intent = new Intent(context, InOutSchoolActivity.class);
        }else{
            intent = new Intent(context, CheckMainActivity.class);
            intent.putExtra("currentClass", sh.getString("currentClassId", ""));
            intent.putExtra("currentClassName", sh.getString("currentName", ""));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotifyUtils notifyUtils = new NotifyUtils(context, "1", "channel_mpush", 1);
        if(isDevice){
            notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "老师请您记得检查一下学生是否正常放学哦！点击查看", true, true, true);
        }else{
            if(sh.getString("currentClassId", "") != null && !sh.getString("currentClassId", "").equals("")
                    && sh.getString("currentName", "") != null && !sh.getString("currentName", "").equals("")){
                notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "老师请您记得检查一下学生是否正常放学哦！点击查看", true, true, true);
            }else{
                notifyUtils.notify_normal_singline(pendingIntent, R.mipmap.icon_new, "家校交接", "家校交接", "老师请您记得检查一下学生是否正常放学哦！点击查看", true, true, true);
            }
        }
    }
}
