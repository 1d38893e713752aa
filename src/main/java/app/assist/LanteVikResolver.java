/*
 * Maps a package name to the assistant to use; only the PUBG service, built through the shared
 * factory, is ever returned, and every other case returns null.
 */
package app.assist;

import android.content.Context;

import app.screen.GameLogoDetector;

import com.fb.lantevik.interfaces.ILanteVik;
import com.fb.lantevik.pubgmobile.PUBGLanteVikService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 返回要用到的辅助的工具
 *
 */

public final class LanteVikResolver {
    public static final LanteVikResolver INSTANCE = new LanteVikResolver();

    public static final String PUBG_PACKAGE = "com.tencent.ig";
    public static final String MOBILE_LEGENDS_PACKAGE = "com.mobile.legends";

    public LanteVikResolver() {
    }

    @Nullable
    public final ILanteVik resolveAssist(@NotNull Context context, @NotNull String packageName) {
        LanteVikFactory factory = LanteVikFactoryImpl.COMPANION.getInstance(context);

        // The Mobile Legends package is ruled out first, so it gets null even if GameLogoDetector
        // accepts it; any name the detector rejects also gets null.
        if(!packageName.equals(MOBILE_LEGENDS_PACKAGE) &&
                GameLogoDetector.INSTANCE.isPubgPackage(packageName)){
            return  factory.create(PUBGLanteVikService.class);
        }else{
            return null;
        }
    }

}
