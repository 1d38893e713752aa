/*
 * Works out a CPU name for the device and splits it into the letters before the first digit and
 * the rest. getCpuModel tries a system property read by reflection, then Build.HARDWARE, then
 * Build.BOARD, and finally parses the Hardware line of /proc/cpuinfo. The result is held in the
 * static cachedCpu. getCpuName and getPlatformName both build on that model, and getPlatformName
 * keeps its own lowercased, token-renamed string in cachedPlatform.
 */
package app.util;

import androidx.annotation.Nullable;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Scanner;

public class CpuInfo {


    /**
     * Both caches are filled lazily and never cleared. cachedPlatform may hold "-" when no CPU was
     * found; "-" is non-empty, so later calls return it too.
     */
    public static String cachedPlatform;
    public static CpuModel cachedCpu;

    public static final String LOG_TAG = "Cpu";

    @Nullable
    public static CpuModel getCpuModel() {
        // A null result is not cached, so a failed lookup is retried on every call.
        if(cachedCpu != null) return cachedCpu;

        CpuModel model = new CpuModel();
        String name = null;
        try {
            // SystemProperties is hidden API, so it is reached by reflection. Any failure only
            // logs and leaves name null for the Build fallbacks.
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            name = (String) method.invoke(null, "ro.hardware.alter");
        }catch (Exception e){
            Logger.e(LOG_TAG, "get system properties occurs error: " + Log.getStackTraceString(e));
        }
        if(TextUtils.isEmpty(name)){
            name = Build.HARDWARE;
        }
        if(TextUtils.isEmpty(name)){
            name = Build.BOARD;
        }
        if(TextUtils.isEmpty(name)){
            Logger.e(LOG_TAG,"Can not access the cpu");
            return null;
        } else {
            // fullName keeps the raw name, spaces included; only the prefix and suffix come from
            // the space-stripped copy.
            model.setFullName(name);
        }
        String expName = name.replaceAll(" ","");

        // Splits at the first ASCII digit. For example, "ab 12" becomes "ab12", giving prefix "ab"
        // and suffix "12", while fullName stays "ab 12".
        int firstNumIdx = -1;
        for(int i = 0; i < expName.length(); i++){
            if(expName.charAt(i) >= '0' && expName.charAt(i) <= '9') {
                firstNumIdx = i;
                break;
            }
        }
        // When the name has no digit, Build.BOARD is split instead, and fullName is rebuilt as
        // prefix_suffix; a board of "xy7" gives "xy_7".
        if(firstNumIdx == -1){
            String expName2 = Build.BOARD;
            for(int i = 0; i < expName2.length(); i++){
                if(expName2.charAt(i) >= '0' && expName2.charAt(i) <= '9') {
                    firstNumIdx = i;
                    break;
                }
            }
            if(firstNumIdx != -1) {
                model.setPrefix(expName2.substring(0, firstNumIdx));
                model.setSuffix(expName2.substring(firstNumIdx));
                model.setFullName(model.getPrefix() + '_' + model.getSuffix());
            } else{
                // This may return null or a model whose fields are all null; either one is cached
                // as it is.
                model = getCpuModelFromProc();
            }
        } else {
            model.setPrefix(expName.substring(0, firstNumIdx));
            model.setSuffix(expName.substring(firstNumIdx));
        }
        cachedCpu = model;
        return model;
    }

    @Nullable
    public static String getPlatformFamily(@Nullable String platform){
        if(platform == null){
            return null;
        }

        switch(platform.toLowerCase()){
            case "msm":
            case "sdm":
                return "gt";

            case "kirin":
            case "hisiliconkirin":
                return "ql";

            case "mt":
                return "lfk";

            default:
                return null;
        }
    }

    /**
     * Uses the last space-separated word of the Hardware line: "Foo XY12" gives prefix "XY",
     * suffix "12" and fullName "XY_12". A word without digits becomes both prefix and fullName,
     * with suffix left null. Returns null only when that word is empty; when the line itself is
     * missing, it returns a model whose fields are all null.
     */
    public static CpuModel getCpuModelFromProc() {
        CpuModel model = new CpuModel();
        String hardwareLine = readHardwareLine();
        if(hardwareLine != null){
            String[] tmpNames = hardwareLine.split(" ");
            String tmpName = tmpNames[tmpNames.length - 1];

            int firstNumIdx = -1;
            for(int i = 0; i < tmpName.length(); i++){
                if(tmpName.charAt(i) >= '0' && tmpName.charAt(i) <= '9') {
                    firstNumIdx = i;
                    break;
                }
            }
            if(firstNumIdx != -1) {
                model.setPrefix(tmpName.substring(0, firstNumIdx));
                model.setSuffix(tmpName.substring(firstNumIdx));
                tmpName = model.getPrefix() + '_' + model.getSuffix();
            } else{
                if(TextUtils.isEmpty(tmpName)){
                    return null;
                }
                model.setPrefix(tmpName);
            }
            model.setFullName(tmpName);
            return model;
        }
        return model;
    }

    public static String getCpuName() {
        CpuModel cpuModel = getCpuModel();
        // Returns "-" when there is no model or no name, so callers always get text.
        return cpuModel != null && cpuModel.getFullName() != null ? cpuModel.getFullName() : "-";
    }

    public static String readHardwareLine() {
        String cpuName = null;
        try {
            Scanner scanner = new Scanner(new FileInputStream("/proc/cpuinfo"));

            while (scanner.hasNextLine()){
                // findInLine searches for the key only within the current line. On a match,
                // nextLine returns the rest of that line, so "Hardware\t: X" yields "X" after
                // trimming. Lines without a match are skipped.
                String key = "Hardware\t:";
                String hardwareKey = scanner.findInLine(key);
                if(hardwareKey != null){
                    cpuName = scanner.nextLine();
                    cpuName = cpuName.trim();
                    break;
                }else{
                    scanner.nextLine();
                }
            }
            scanner.close();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // This is null when the file cannot be read or has no Hardware line.
        return cpuName;
    }

    public static String getPlatformName(){
        if(!TextUtils.isEmpty(cachedPlatform)){
            return cachedPlatform;
        }
        CpuModel cpuModel = getCpuModel();
        // Replacements run on the whole lowercased name in this order, so "hisiliconkirin" is
        // replaced before "kirin" can match inside it. For example, "msm1" becomes "gt1".
        cachedPlatform = cpuModel != null && cpuModel.getFullName() != null ?
                cpuModel.getFullName().toLowerCase().
                        replace("msm", "gt").
                        replace("sdm", "gt").
                        replace("hisiliconkirin", "ql").
                        replace("kirin", "ql").
                        replace("mt", "lfk") : "-";
        return cachedPlatform.toLowerCase();
    }

    /**
     * Plain holder. prefix is the text before the first digit and suffix runs from that digit on;
     * either may be null, depending on which path built the model.
     */
    public static class CpuModel {
        public String prefix;

        public String suffix;

        public String fullName;

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }
}
