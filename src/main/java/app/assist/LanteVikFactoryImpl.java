/*
 * Builds ILanteVik instances by reflection and keeps one shared factory bound to the application
 * context. Companion.getInstance creates the factory on its first call and stores it in the static
 * instance field, and later calls return that same object whatever context they pass. create picks
 * the constructor by type: AbsLanteVik subclasses get the stored context, and every other type is
 * built through its no-argument constructor. Each checked reflection failure caught here becomes a
 * RuntimeException naming the class.
 */
package app.assist;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fb.lantevik.interfaces.AbsLanteVik;
import com.fb.lantevik.interfaces.ILanteVik;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

public final class LanteVikFactoryImpl implements LanteVikFactory {
    /**
     * The factory stored here keeps only an application context, not the context a caller passed
     * to getInstance.
     */
    @SuppressLint(value = {"StaticFieldLeak"})
    public static LanteVikFactoryImpl instance;
    public static final Companion COMPANION = new Companion();
    public final Context context;

    @NotNull
    @Override
    public <T extends ILanteVik> T create(@NotNull Class<T> clazz) {
        // AbsLanteVik 的子类需通过带 Context 的构造器创建
        if (AbsLanteVik.class.isAssignableFrom(clazz)) {
            try {
                // Only a public constructor taking exactly one Context parameter is found; without
                // one, the NoSuchMethodException is wrapped below.
                return clazz.getConstructor(Context.class).newInstance(this.context);
            }
            catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + clazz, e);
            }
            catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + clazz, e);
            }
            catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + clazz, e);
            }
            catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + clazz, e);
            }
        }
        try {
            // Needs an accessible no-argument constructor; an interface or abstract class ends in
            // InstantiationException.
            return clazz.newInstance();
        }
        catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
        catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }

    public LanteVikFactoryImpl(Context context) {
        this.context = context;
    }

    public static final class Companion {
        @NotNull
        public final LanteVikFactoryImpl getInstance(@NotNull Context context) {
            LanteVikFactoryImpl current = LanteVikFactoryImpl.instance;
            if (current == null) {
                Context applicationContext = context.getApplicationContext();
                current = new LanteVikFactoryImpl(applicationContext);
                instance = current;
            }
            return current;
        }

        public Companion() {
        }
    }
}
