/*
 * Turns a string holding epoch milliseconds into a "yyyy-MM-dd" date through a shared instance,
 * returning null when the string does not parse as a long.
 */
package app.screen;

import app.base.util.LogUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 特殊日期格式生成
 */
public final class DateFormatter {
    public static final DateFormatter INSTANCE=new DateFormatter();

    @Nullable
    public final String formatTime(@NotNull String str) {
        // Each call builds its own formatter, so callers on different threads never share one; the
        // default time zone decides the day shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
           return simpleDateFormat.format(new Date(Long.parseLong(str)));
        }catch (Exception e){
            LogUtil.logDebug("AuthorDetailFragment", " getFormatTime error " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
