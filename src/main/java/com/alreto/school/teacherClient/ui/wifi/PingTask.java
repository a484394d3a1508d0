/*
 * Checks reachability by running the system ping command inside a BaseTask background task, then
 * hands the boolean outcome to a CallBack on the main thread. When no PingInfo is passed, it pings
 * the host from the wifi.ping.host system property with 2 packets and a 5-second deadline. Only
 * exit status 0 counts as reachable; a non-zero status, an I/O error or an interruption all give
 * false.
 */
package com.alreto.school.teacherClient.ui.wifi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingTask extends BaseTask<PingTask.PingInfo, Integer, Boolean> {
    public PingTask() {
        super();
    }

    public void execute(final CallBack callBack, PingInfo... params) {
        // Adapts the single-method CallBack to ITaskManage; with a null callback the result is
        // dropped.
        execute(new ITaskManage<PingInfo, Integer, Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                if(callBack != null){
                    callBack.onResult(aBoolean);
                }
            }

            @Override
            public Boolean onTask(PingInfo... params) {
                PingInfo defaultParams = new PingInfo(System.getProperty("wifi.ping.host", "www.baidu.com"),2,5);
                // Only the first PingInfo is used, and any extra arguments are ignored.
                return ping(params.length > 0 ? params[0] : defaultParams);
            }
        }, params);
    }

    public static boolean ping(PingInfo pingInfo) {

        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        BufferedReader in = null;
        String result = null;
        try {
            //ping -c 3 -w 100  中 ，-c 是指ping的次数 3是指ping 3次 ，-w 100  以秒为单位指定超时间隔，是指超时时间为100秒
            LogHelper.d(TAG,"ping exec content : ping -c "+pingInfo.num+" -w "+pingInfo.interval+" "+pingInfo.ip);
            // Runtime.exec splits this string on whitespace into arguments, so ip must not contain
            // spaces. With the defaults the command is "ping -c 2 -w 5" followed by the host.
            process = runtime.exec("ping -c "+pingInfo.num+" -w "+pingInfo.interval+" "+pingInfo.ip);


            InputStream input = process.getInputStream();
            in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content;
            // The output is drained before waitFor so the child process cannot stall on a full
            // output pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            LogHelper.d(TAG, "ping result content : " + stringBuffer.toString());
            int status = process.waitFor();
            if (status == 0) {
                result = "success";
                // Returning here still runs the finally block, which closes the reader and
                // destroys the process.
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
            LogHelper.d(TAG, "ping result = " + result);
        }
        return false;
    }
    @Override
    public void execute(ITaskManage<PingInfo, Integer, Boolean> iTaskManage, PingInfo... params) {
        super.execute(iTaskManage, params);
    }

    public interface CallBack{
        void onResult(boolean result);
    }
    /**
     * Because this is an inner, non-static class, a PingInfo can only be created through a
     * PingTask instance, e.g. task.new PingInfo(host, 3, 10).
     */
    public class PingInfo{
        String ip;
        int num;
        int interval;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public PingInfo(String ip, int num, int interval) {
            this.ip = ip;
            this.num = num;
            this.interval = interval;
        }
    }

}
