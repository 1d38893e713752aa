/*
 * Provides a list of skins for each package name. Each list is built from eight fixed ViewParams
 * tables and kept in a shared static map. requestData emits that cached list, and
 * getImageLayoutParamsById selects one skin by id and turns its view params into
 * ImageLayoutParams. On the way it prefixes asset paths with the skin's folder. Creating a list on
 * a cache miss happens while holding a lock on the map, so each package's list is built once and
 * then reused.
 */
package app.pubg.overlay;

import android.content.Context;

import app.base.util.LogUtil;
import app.model.ImageLayoutParams;
import app.model.SkinDataEntity;
import app.model.ViewParams;
import app.lantevik.R;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class SkinListDataRepository {

    /**
     * INSTANCE is the single instance. Its methods are instance methods, but they all share the
     * static map below.
     */
    public static final SkinListDataRepository INSTANCE = new SkinListDataRepository();

    @NotNull
    public static final HashMap<String, List<SkinDataEntity>> cachedDataMap = new HashMap<>();

    @NotNull
    public final ImageLayoutParams getFloatingBallLayoutParams(@NotNull Context context) {
        return ImageLayoutParams.Companion.fromViewParams(context, PubgDataFactory.PUBG_FLOATING_BALL_PARAM);
    }

    private final List<SkinDataEntity> createData(Context context, String packageName) {
        // A skin's id is its table position plus one. For example, i = 2 gives id "3", the name
        // "Skin 3" and the asset folder "pubg/skins/3/". Every skin gets the same cover drawable.
        List<List<ViewParams>> tables = CollectionsKt.listOf(PubgDataFactory.skinsResListOne, PubgDataFactory.skinsResListTwo,
                PubgDataFactory.skinsResListThree, PubgDataFactory.skinsResListFour, PubgDataFactory.skinsResListFive,
                PubgDataFactory.skinsResListSix, PubgDataFactory.skinsResListSeven, PubgDataFactory.skinsResListEight);
        List<SkinDataEntity> skins = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            String id = String.valueOf(i + 1);
            skins.add(new SkinDataEntity(id, "Skin " + id, packageName, R.drawable.skin_cover, null,
                    "pubg/skins/" + id + "/", tables.get(i)));
        }
        return skins;
    }

    private final List<SkinDataEntity> getDataFromCache(Context context, String packageName) {
        List<SkinDataEntity> dataList;
        // The lookup and the creation share one synchronized block, so concurrent callers for the
        // same package cannot build two lists.
        synchronized (cachedDataMap) {
            dataList = cachedDataMap.get(packageName);
            if (dataList == null) {
                dataList = INSTANCE.createData(context, packageName);
                cachedDataMap.put(packageName, dataList);
            }
        }
        return dataList;
    }

    @NotNull
    public final Observable<List<SkinDataEntity>> requestData(
            @NotNull final Context context, @NotNull final String packageName) {
        // Each subscription emits the cached list once through onNext and does not call
        // onComplete. The lookup runs on the subscribing thread unless a scheduler is applied.
        return Observable.create(new ObservableOnSubscribe<List<SkinDataEntity>>() {
            @Override
            public final void subscribe(@NotNull ObservableEmitter<List<SkinDataEntity>> it) {
                it.onNext(SkinListDataRepository.INSTANCE.getDataFromCache(context, packageName));
            }
        });
    }

    @NotNull
    public final HashMap<String, List<SkinDataEntity>> getCachedDataMap() {
        return cachedDataMap;
    }

    @NotNull
    public final List<ImageLayoutParams> getImageLayoutParamsById(@NotNull Context context,
                                                                  @NotNull String id, @NotNull String packageName) {
        SkinDataEntity obj;
        SkinDataEntity res;
        List<SkinDataEntity> list = getDataFromCache(context, packageName);
        try {
            // Searches in order for the first skin whose getEntityId equals id. Running past the
            // end throws NoSuchElementException, which the catch turns into a log entry and a null
            // result.
            Iterator<SkinDataEntity> it2 = list.iterator();
            do {
                if (!it2.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                obj = it2.next();
            } while (!Intrinsics.areEqual(obj.getEntityId(), id));
            res = obj;
        } catch (NoSuchElementException e) {
            res = null;
            LogUtil.logThrowable("SkinListDataRepository",
                    "getImageLayoutParamsById id = " + id + " packageName=" + packageName + ", but no element found, throw NoSuchElementException ",
                    e);
        }
        // An unknown id falls back to the first skin. Lists built by createData hold eight
        // entries, so that index exists for them.
        if (res == null) {
            res = list.get(0);
        }
        Iterable<ViewParams> viewParamsList = res.getViewParams();
        // The initial capacity is the collection's size when the view params are a Collection,
        // otherwise 10.
        ArrayList<ImageLayoutParams> layoutParamsList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(viewParamsList, 10));
        for (ViewParams viewParams : viewParamsList) {
            // Paths are prefixed only when the skin has a non-empty parent folder.
            if (res.getParentPath().length() > 0) {
                String path = viewParams.getImageResourceRef().getAssetPath();
                // prefix the resource path with the skin's parent path unless it already starts with it
                boolean needsParentPath = path == null || !StringsKt.startsWith(path, res.getParentPath(), false);
                if (needsParentPath) {
                    // The new path is written back into the cached ViewParams, so on later calls
                    // the startsWith check finds the prefix already there. For example, "a.png"
                    // under "pubg/skins/2/" becomes "pubg/skins/2/a.png" only once.
                    viewParams.getImageResourceRef().setAssetPath(res.getParentPath() + viewParams.getImageResourceRef().getAssetPath());
                }
            }
            layoutParamsList.add(ImageLayoutParams.Companion.fromViewParams(context, viewParams));
        }
        return layoutParamsList;
    }


}
