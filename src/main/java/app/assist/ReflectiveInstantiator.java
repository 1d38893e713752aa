package app.assist;

import com.fb.lantevik.interfaces.IRecognizationTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * 根据参数处理要初始化的类
 *
 */
public final class ReflectiveInstantiator {
    public static final ReflectiveInstantiator INSTANCE = new ReflectiveInstantiator();

    public ReflectiveInstantiator() {
    }

    /**
     * Uses the first public constructor, in getConstructors order, that takes as many parameters
     * as there are initargs and whose parameter types accept their runtime classes.
     */
    @NotNull
    public final <T extends IRecognizationTask> T createInstance(@NotNull Class<T> clazz, @NotNull Object... initargs) {
        try{
            Constructor<?>[] cons =  clazz.getConstructors();
            Constructor<?> constructor = null;

            // 取第一个参数类型依次兼容 initargs 的公共构造器
            for(Constructor<?> con: cons){
                Class<?>[] paramClss = con.getParameterTypes();
                // A constructor taking a different number of parameters is skipped.
                if (paramClss.length != initargs.length) {
                    continue;
                }
                boolean match = true;
                int index = 0;
                // Only one argument per parameter is checked. A primitive parameter never accepts
                // a boxed argument, and a null argument throws NullPointerException.
                for(Class<?> paramCls:paramClss){
                    if(paramCls.isAssignableFrom(initargs[index].getClass())) {
                        match = true;
                        index += 1;
                    }
                    else {
                        match = false;
                        break;
                    }

                }
                if(match) {
                    constructor = con;
                    break;
                }
            }
            // No match throws NoSuchElementException directly; it is not wrapped in
            // RuntimeException.
            if (constructor == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }

            Object instance = constructor.newInstance(initargs);

            return (T)instance;
        }catch (IllegalAccessException ex){
            throw new RuntimeException("Cannot create an instance of " + clazz + ", initargs is " + initargs, ex);
        }catch (InstantiationException ex){
            throw new RuntimeException("Cannot create an instance of " + clazz + ", initargs is " + initargs, ex);
        }catch (InvocationTargetException ex){
            throw new RuntimeException("Cannot create an instance of " + clazz + ", initargs is " + initargs, ex);
        }catch (ClassCastException ex){
            throw new RuntimeException("Cannot create an instance of " + clazz + ", initargs is " + initargs, ex);
        }
    }
}
