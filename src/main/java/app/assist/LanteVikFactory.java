/*
 * Contract for building an ILanteVik implementation from its class object; the result is marked
 * never null.
 */
package app.assist;

import com.fb.lantevik.interfaces.ILanteVik;

import org.jetbrains.annotations.NotNull;

/**
 * 根据不同的游戏制造不同的助手
 *
 */
public interface LanteVikFactory {
    @NotNull
    public <T extends ILanteVik> T create(@NotNull Class<T> clazz);
}
