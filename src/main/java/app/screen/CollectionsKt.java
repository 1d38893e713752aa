/*
 * Kotlin-style extension helpers compiled as static Java methods. They append to a list held in
 * LiveData, iterate map entries with a two-argument callback, and remove collection elements that
 * match a predicate. Each method first checks its arguments with Intrinsics, which throws when a
 * @NotNull argument is null, and the methods share no state.
 */
package app.screen;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectionsKt {
  /**
   * If getValue() returns a list, that same list is appended to in place before being passed to
   * setValue(). Only a null result gets a new list.
   */
  public static final <T> void appendAll(@NotNull MutableLiveData<ArrayList<T>> liveData, @NotNull List<? extends T> values) {
    Intrinsics.checkParameterIsNotNull(liveData, "liveData");
    Intrinsics.checkParameterIsNotNull(values, "values");
    ArrayList<T> list = liveData.getValue();
    if (list == null) {
      list = new ArrayList<T>();
    }
    Intrinsics.checkExpressionValueIsNotNull(list, "this.value ?: arrayListOf()");
    list.addAll(values);
    // setValue notifies observers and must run on the main thread. Because the list may be the
    // same instance, observers see it grown rather than replaced.
    liveData.setValue(list);
  }

  public static final <K, V> void forEachEntry(@NotNull Map<? extends K, ? extends V> map,
                                               @NotNull Function2<? super K, ? super V, Unit> action) {
    Intrinsics.checkParameterIsNotNull(map, "map");
    Intrinsics.checkParameterIsNotNull(action, "action");
    // Calls action once per entry, in the map's own iteration order.
    for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
      action.invoke(entry.getKey(), entry.getValue());
    }
  }

  public static final <T> boolean removeMatching(@NotNull Collection<T> collection,
                                                 @NotNull Function1<? super T, Boolean> predicate) {
    Intrinsics.checkParameterIsNotNull(collection, "collection");
    Intrinsics.checkParameterIsNotNull(predicate, "predicate");
    // Removing through the iterator avoids a ConcurrentModificationException, and it requires a
    // collection that supports Iterator.remove. Returns true if at least one element was removed,
    // and false for an empty collection or no match.
    Iterator<T> iterator = collection.iterator();
    boolean changed = false;
    while (iterator.hasNext()) {
      // The Boolean from predicate is unboxed, so the predicate must never return null.
      if (predicate.invoke(iterator.next())) {
        iterator.remove();
        changed = true;
      }
    }
    return changed;
  }

  public static final <T> boolean removeMatchingIndexed(@NotNull Collection<T> collection,
                                                        @NotNull Function2<? super Integer, ? super T, Boolean>
                                                            predicate) {
    Intrinsics.checkParameterIsNotNull(collection, "collection");
    Intrinsics.checkParameterIsNotNull(predicate, "predicate");
    Iterator<T> iterator = collection.iterator();
    boolean changed = false;
    // index counts positions in the original order, removed elements included, so removing index 1
    // from [a, b, c] still passes c with index 2.
    int index = 0;
    while (iterator.hasNext()) {
      if (predicate.invoke(Integer.valueOf(index),
          iterator.next())) {
        iterator.remove();
        changed = true;
      }
      index++;
    }
    return changed;
  }
}
