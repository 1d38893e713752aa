/*
 * Lets the user choose one of several game builds and a set of option spinners, then rewrites that
 * build's config file and copies bundled asset files over its game files before launching the game
 * package. onViewCreated opens the "appDataBase120" preferences, registers with AdsController,
 * finds the views and binds listeners. The scope spinner's listener calls applyVersion, which sets
 * the file paths, gameVersion and resourcesReady that every later write depends on. The accept
 * button either runs acceptAndStart at once or defers it to onAdClosed. acceptAndStart applies the
 * spinner choices, then launchGame optionally asks for screen capture before startGame opens the
 * package. onPause and onResume persist and restore every spinner position.
 */
package app.gfx.fragments;

import androidx.appcompat.app.AlertDialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import app.common.util.helper.LogMessageBuilder;
import app.config2.BasicConfig;
import app.base.util.MmkvPrefs;
import app.lantevik.FloatingController;
import app.screenshot.LocalScreenShotManager;
import app.task.LaunchAnimationHelper;
import app.ads.AdsController;
import app.ads.AdsListener;
import app.storage.StorageAccess;
import app.gfx.tool.strings.StringDecoder;
import app.util.Analytics;
import app.util.CustomUtils;
import app.util.DialogHelper;
import app.util.Logger;
import app.util.ResolutionPrefs;

import com.fb.lantevik.pubgmobile.PubgSharePrefManager;
import com.landerex.gfxtool.MainApp;
import com.landerex.gfxtool.R;
import com.landerex.gfxtool.activty.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;


/**
 * Implements AdsListener only so onAdClosed can resume an accept that was deferred while an
 * interstitial was showing. The other callbacks are empty. Almost all state lives in public fields
 * that the apply methods read on the accept path. The spinner fields are bound in findViews. The
 * path fields and gameVersion are set in applyVersion, so that method must run before any file
 * write.
 */
public class Pubg120Fragment extends Fragment implements AdsListener {
    public static final String LOG_TAG = "GfxPubg120Fragment";
    /**
     * This path and sightPath, gameDataPath, weaponPath and detailPath hold paths relative to the
     * storage root. applyVersion sets them, and configFile(), sightFile() and the other helpers
     * prefix them with the root. They stay null until the scope spinner's listener has run
     * applyVersion once.
     */
    public String configPath;
    /**
     * Filled only by writeSettingTail and writeSettingTailB, from a path found in the config's
     * tail block and rewritten by one plain replace and two regex replaceAll calls.
     * applyPathSettings and applyBarrelSettings write it back when mapSpinner is at position 0, so
     * it must be captured by a block write earlier in the same accept.
     */
    public String defaultValue;
    public String detailPath;
    public LinearLayout layoutAlt;
    public LinearLayout layoutAttachRow;
    public LinearLayout layoutGripRow;
    public LinearLayout layoutMain;
    public LinearLayout layoutMapRow;
    public LinearLayout layoutMuzzleRow;
    public LinearLayout layoutScopeRow;
    public LinearLayout layoutSightRow;
    public LinearLayout layoutStockRow;
    public LinearLayout layoutV1;
    public LinearLayout layoutV2;
    public LinearLayout layoutWeaponRow;
    public Spinner lowQualitySpinner;
    public Spinner magSpinner;
    /**
     * Set by applyLowQualityFlag. While true, applyMapSettings and applySightSettings still
     * rewrite their config keys but skip copyMapAsset, so the game-data file is left as it is.
     */
    public boolean lowQualityMode;
    public AppCompatButton acceptButton;
    public Switch mapSwitch;
    public Spinner attachSpinner;
    public Spinner barrelSpinner;
    public Spinner bulletSpinner;
    public Spinner categorySpinner;
    public Spinner cheekSpinner;
    public Spinner colorSpinner;
    public Spinner fpsSpinner;
    public Spinner gameModeSpinner;
    public Spinner gripSpinner;
    public String gameDataPath;
    public Spinner mapSpinner;
    public Spinner magnifierSpinner;
    public Spinner muzzleSpinner;
    public Spinner pathSpinner;
    public String weaponPath;
    public Spinner recoilSpinner;
    public Spinner resourceDetailSpinner;
    public Spinner resourceSpinner;
    public Spinner scopeSpinner;
    public Spinner sightSpinner;
    public String sightPath;
    public Spinner stockSpinner;
    public Spinner tierSpinner;
    public Spinner typeSpinner;
    public Spinner versionSpinner;
    public Spinner weaponSpinner;
    /**
     * Selects the branch in almost every apply method and the package name used for launching.
     * applyVersion maps scope position 5 (index 6) to 7 and scope position 6 (index 7) to 6, so
     * the number here differs from the spinner index for those two entries.
     */
    public int gameVersion = 1;
    /**
     * Set only when showInterstitial reports that an ad is being shown. onAdClosed runs
     * acceptAndStart once and then clears it, so an ad closing without a pending click does
     * nothing.
     */
    public boolean pendingAccept = false;  // 點接受時正在顯示廣告
    /**
     * Opened in onViewCreated. onPause and onResume use it without a null check, so both rely on
     * the view having been created first.
     */
    public SharedPreferences prefs;
    /**
     * Carries the package name across the media-projection request, so that onActivityResult can
     * start the game or retry launchGame with the same package.
     */
    public String pendingPackage;
    /**
     * Becomes true when applyVersion handles index 1 to 7 and is never reset. acceptAndStart shows
     * a toast and stops while it is false, and updateAcceptButtonText leaves the button text
     * alone.
     */
    public boolean resourcesReady;

    /**
     * Holds the concatenated spinner positions from the previous isKillNeeded call. It starts
     * empty, and a real signature always contains digits, so the first comparison in a process
     * never matches.
     */
    public String lastSettings = "";

    // Decoded once when the class is loaded; the results are not kept.
    static {
        StringDecoder.decode(3505552438361038159L);
        StringDecoder.decode(3505550750438890831L);
        StringDecoder.decode(3505550660244577615L);
        StringDecoder.decode(3505550608704970063L);
        StringDecoder.decode(3505550591525100879L);
        StringDecoder.decode(3505550535690526031L);
        StringDecoder.decode(3505550458381114703L);
        StringDecoder.decode(3505550372481768783L);
        StringDecoder.decode(3505550303762292047L);
        StringDecoder.decode(3505550256517651791L);
        StringDecoder.decode(3505550187798175055L);
        StringDecoder.decode(3505550144848502095L);
        StringDecoder.decode(3505550101898829135L);
        StringDecoder.decode(3505550058949156175L);
        StringDecoder.decode(3505550015999483215L);
        StringDecoder.decode(3505549960164908367L);
        StringDecoder.decode(3505549908625300815L);
        StringDecoder.decode(3505549844200791375L);
        StringDecoder.decode(3505549775481314639L);
        StringDecoder.decode(3505549719646739791L);
        StringDecoder.decode(3505549668107132239L);
        StringDecoder.decode(3505549603682622799L);
        StringDecoder.decode(3505549504898374991L);
        StringDecoder.decode(3505549414704061775L);
        StringDecoder.decode(3505549354574519631L);
        StringDecoder.decode(3505549285855042895L);
        StringDecoder.decode(3505549238610402639L);
        StringDecoder.decode(3505549165595958607L);
        StringDecoder.decode(3505549109761383759L);
        StringDecoder.decode(3505549053926808911L);
        StringDecoder.decode(3505541194136657231L);
        StringDecoder.decode(3505533686533823823L);
        StringDecoder.decode(3505525414426811727L);
        StringDecoder.decode(3505517331298360655L);
        StringDecoder.decode(3505509205220236623L);
        StringDecoder.decode(3505500830034009423L);
        StringDecoder.decode(3505491956631575887L);
        StringDecoder.decode(3506047587960724815L);
        StringDecoder.decode(3506040269336452431L);
        StringDecoder.decode(3506031997229440335L);
        StringDecoder.decode(3506024103079550287L);
        StringDecoder.decode(3506016165979987279L);
        StringDecoder.decode(3506008228880424271L);
        StringDecoder.decode(3505999157909495119L);
        StringDecoder.decode(3505990086938565967L);
        StringDecoder.decode(3505981995220180303L);
        StringDecoder.decode(3505973903501794639L);
        StringDecoder.decode(3505965811783408975L);
    }

    /**
     * Used only on the gameVersion 7 branch of acceptAndStart. Positions 0 to 2 of weaponSpinner
     * each pick a whole block that is passed to writeSettingBlockB, which rewrites the config head
     * and then the tail through writeSettingTailB. That tail pass can refresh defaultValue before
     * applyPathSettings reads it. Any other position writes nothing.
     */
    private void applyWeaponSettings() {
        int sel = weaponSpinner.getSelectedItemPosition();
        // Only applies to game version 7
        if (sel == 0 && gameVersion == 7) {
            writeSettingBlockB(StringDecoder.decode(3505628137159630159L));
            return;
        }
        if (sel == 1 && gameVersion == 7) {
            writeSettingBlockB(StringDecoder.decode(3505620045441244495L));
            return;
        }
        if (sel == 2 && gameVersion == 7) {
            writeSettingBlockB(StringDecoder.decode(3505611953722858831L));
        }
    }
    /**
     * Five keys are decoded once, and sightSpinner positions 0, 1 and 2 each set all five. Every
     * replaceSettingValue call reopens, rereads and rewrites the whole config file, so one
     * selection costs five full read and write cycles. A position above 2 leaves the file
     * untouched. This method runs only for gameVersion 1 to 6.
     */
    private void applyScopeSettings() {

        String k1 = StringDecoder.decode(3505590448821607759L);
        String k2 = StringDecoder.decode(3505590289907817807L);
        String k3 = StringDecoder.decode(3505590027914812751L);
        String k4 = StringDecoder.decode(3505589911950695759L);
        String k5 = StringDecoder.decode(3505589804576513359L);

        int sel = sightSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(k1, StringDecoder.decode(3505589662842592591L));
            replaceSettingValue(k2, StringDecoder.decode(3505589649957690703L));
            replaceSettingValue(k3, StringDecoder.decode(3505589619892919631L));
            replaceSettingValue(k4, StringDecoder.decode(3505589607008017743L));
            replaceSettingValue(k5, StringDecoder.decode(3505589594123115855L));
        } else if (sel == 1) {
            replaceSettingValue(k1, StringDecoder.decode(3505589581238213967L));
            replaceSettingValue(k2, StringDecoder.decode(3505589568353312079L));
            replaceSettingValue(k3, StringDecoder.decode(3505589538288541007L));
            replaceSettingValue(k4, StringDecoder.decode(3505589508223769935L));
            replaceSettingValue(k5, StringDecoder.decode(3505589478158998863L));
        } else if (sel == 2) {
            replaceSettingValue(k1, StringDecoder.decode(3505589465274096975L));
            replaceSettingValue(k2, StringDecoder.decode(3505589452389195087L));
            replaceSettingValue(k3, StringDecoder.decode(3505589422324424015L));
            replaceSettingValue(k4, StringDecoder.decode(3505589392259652943L));
            replaceSettingValue(k5, StringDecoder.decode(3505589362194881871L));
        }
    }
    /**
     * Follows the same five-key pattern as applyScopeSettings and reads the same sightSpinner, but
     * uses other keys and values. It is called only on the gameVersion 7 branch, so a given sight
     * choice reaches exactly one of the two methods.
     */
    private void applyFovSettings() {
        String s1 = StringDecoder.decode(3505589349309979983L);
        String s2 = StringDecoder.decode(3505589267705601359L);
        String s3 = StringDecoder.decode(3505589134561615183L);
        String s4 = StringDecoder.decode(3505589074432073039L);
        String s5 = StringDecoder.decode(3505589018597498191L);

        int sel = sightSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(s1, StringDecoder.decode(3505588945583054159L));
            replaceSettingValue(s2, StringDecoder.decode(3505588936993119567L));
            replaceSettingValue(s3, StringDecoder.decode(3505588919813250383L));
            replaceSettingValue(s4, StringDecoder.decode(3505588911223315791L));
            replaceSettingValue(s5, StringDecoder.decode(3505588902633381199L));
        } else if (sel == 1) {
            replaceSettingValue(s1, StringDecoder.decode(3505588894043446607L));
            replaceSettingValue(s2, StringDecoder.decode(3505588885453512015L));
            replaceSettingValue(s3, StringDecoder.decode(3505588868273642831L));
            replaceSettingValue(s4, StringDecoder.decode(3505588851093773647L));
            replaceSettingValue(s5, StringDecoder.decode(3505588833913904463L));
        } else if (sel == 2) {
            replaceSettingValue(s1, StringDecoder.decode(3505588825323969871L));
            replaceSettingValue(s2, StringDecoder.decode(3505588816734035279L));
            replaceSettingValue(s3, StringDecoder.decode(3505588799554166095L));
            replaceSettingValue(s4, StringDecoder.decode(3505588782374296911L));
            replaceSettingValue(s5, StringDecoder.decode(3505588765194427727L));
        }
    }
    /**
     * Driven by recoilSpinner, which is also read by applyMuzzleSettings on the version 7 branch.
     * This method runs only for versions 1 to 6. Position 0 writes nothing, so the value already
     * in the file stays.
     */
    private void applyGripSettings() {
        String key = StringDecoder.decode(3505592815348587855L);
        int sel = recoilSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505592561945517391L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505592531880746319L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505592501815975247L));
        }
    }
    /**
     * Reads the same recoilSpinner as applyGripSettings but writes a different key. It runs only
     * for gameVersion 7. Position 0 leaves the key unchanged.
     */
    private void applyMuzzleSettings() {
        String _k = StringDecoder.decode(3505592471751204175L);
        int sel = recoilSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505592342902185295L));
        } else if (sel == 2) {
            replaceSettingValue(_k, StringDecoder.decode(3505592325722316111L));
        } else if (sel == 3) {
            replaceSettingValue(_k, StringDecoder.decode(3505592308542446927L));
        }
    }
    /**
     * pathSpinner is forced to position 0 and locked by the category, stock and resource listeners
     * in many states. In those states this method always writes the position-0 value rather than
     * skipping the key.
     */
    private void applyStockSettings() {
        String _k = StringDecoder.decode(3505601972218862927L);
        int sel = pathSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(_k, StringDecoder.decode(3505601718815792463L));
        } else if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505601705930890575L));
        }
    }
    /**
     * Writes one key from attachSpinner positions 1 to 3 for versions 1 to 6. Position 0 or higher
     * positions leave it alone. applyMagSettings reads the same spinner for version 7.
     */
    private void applyAttachSettings() {
        String _k = StringDecoder.decode(3505591818916175183L);
        int sel = attachSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505591660002385231L));
        } else if (sel == 2) {
            replaceSettingValue(_k, StringDecoder.decode(3505591647117483343L));
        } else if (sel == 3) {
            replaceSettingValue(_k, StringDecoder.decode(3505591634232581455L));
        }
    }
    /**
     * Version 7 counterpart of applyAttachSettings: it has the same spinner and the same 1 to 3
     * range, but another key.
     */
    private void applyMagSettings() {
        String _k = StringDecoder.decode(3505591621347679567L);
        int sel = attachSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505591539743300943L));
        } else if (sel == 2) {
            replaceSettingValue(_k, StringDecoder.decode(3505591531153366351L));
        } else if (sel == 3) {
            replaceSettingValue(_k, StringDecoder.decode(3505591522563431759L));
        }
    }
    /**
     * Unlike most setters here, position 0 of stockSpinner also writes a value, so this key is
     * rewritten on every accept for versions 1 to 6 when the position is 0, 1 or 2.
     */
    private void applyCheekSettings() {
        String _k = StringDecoder.decode(3505593657162177871L);
        int sel = stockSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(_k, StringDecoder.decode(3505593455298714959L));
        } else if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505593442413813071L));
        } else if (sel == 2) {
            replaceSettingValue(_k, StringDecoder.decode(3505593429528911183L));
        }
    }
    /**
     * Version 7 counterpart of applyCheekSettings and driven by the same stockSpinner positions 0
     * to 2.
     */
    private void applyMagnifierSettings() {
        String _k = StringDecoder.decode(3505593416644009295L);
        int sel = stockSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(_k, StringDecoder.decode(3505593313564794191L));
        } else if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505593304974859599L));
        } else if (sel == 2) {
            replaceSettingValue(_k, StringDecoder.decode(3505593296384925007L));
        }
    }
    /**
     * Maps mapSpinner positions 0 to 10 to values for one key and returns without writing for any
     * higher position. Position 0 writes defaultValue. On the version 7 path this method runs
     * after applyWeaponSettings, whose tail pass may have just captured that value. refreshPrefs
     * forces the spinner to position 2 whenever the map switch is off, so that case writes the
     * position-2 value.
     */
    private void applyPathSettings() {
        String key = StringDecoder.decode(3505594447436160335L);
        String val = defaultValue;

        switch (mapSpinner.getSelectedItemPosition()) {
            case 0:  val = defaultValue; break;
            case 1:  val = StringDecoder.decode(3505594327177076047L); break;
            case 2:  val = StringDecoder.decode(3505594305702239567L); break;
            case 3:  val = StringDecoder.decode(3505594284227403087L); break;
            case 4:  val = StringDecoder.decode(3505594262752566607L); break;
            case 5:  val = StringDecoder.decode(3505594254162632015L); break;
            case 6:  val = StringDecoder.decode(3505594232687795535L); break;
            case 7:  val = StringDecoder.decode(3505594211212959055L); break;
            case 8:  val = StringDecoder.decode(3505594189738122575L); break;
            case 9:  val = StringDecoder.decode(3505594168263286095L); break;
            case 10: val = StringDecoder.decode(3505594146788449615L); break;
            default: return;
        }
        replaceSettingValue(key, val);
    }
    /**
     * Positions other than 0 and 1 keep the previous flag. acceptAndStart calls this first on both
     * branches because the map and sight methods read lowQualityMode when deciding whether to copy
     * assets.
     */
    private void applyLowQualityFlag() {
        int sel = lowQualitySpinner.getSelectedItemPosition();
        if (1 == sel) {
            lowQualityMode = true;
        } else if (sel == 0) {
            lowQualityMode = false;
        }
    }
    /**
     * Sets four keys together from resourceSpinner positions 0 to 5. Each position returns right
     * after its writes, so at most one set is applied. The category and stock listeners reset
     * resourceSpinner to 0 when they lock it, and applyTypeSettings does the same for categories 0
     * and 1, so a locked spinner still writes the position-0 set.
     */
    private void applyResourceSettings() {
        String _a = StringDecoder.decode(3505603862004473167L);
        String _b = StringDecoder.decode(3505603694500748623L);
        String _c = StringDecoder.decode(3505603552766827855L);
        String _d = StringDecoder.decode(3505603325133561167L);

        int sel = resourceSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(_a, StringDecoder.decode(3505603054550621519L));
            replaceSettingValue(_b, StringDecoder.decode(3505603041665719631L));
            replaceSettingValue(_c, StringDecoder.decode(3505603028780817743L));
            replaceSettingValue(_d, StringDecoder.decode(3505603015895915855L));
            return;
        }
        if (sel == 1) {
            replaceSettingValue(_a, StringDecoder.decode(3505603003011013967L));
            replaceSettingValue(_b, StringDecoder.decode(3505602990126112079L));
            replaceSettingValue(_c, StringDecoder.decode(3505602977241210191L));
            replaceSettingValue(_d, StringDecoder.decode(3505602947176439119L));
            return;
        }
        if (sel == 2) {
            replaceSettingValue(_a, StringDecoder.decode(3505602934291537231L));
            replaceSettingValue(_b, StringDecoder.decode(3505602921406635343L));
            replaceSettingValue(_c, StringDecoder.decode(3505602908521733455L));
            replaceSettingValue(_d, StringDecoder.decode(3505602878456962383L));
            return;
        }
        if (sel == 3) {
            replaceSettingValue(_a, StringDecoder.decode(3505602865572060495L));
            replaceSettingValue(_b, StringDecoder.decode(3505602852687158607L));
            replaceSettingValue(_c, StringDecoder.decode(3505602839802256719L));
            replaceSettingValue(_d, StringDecoder.decode(3505602809737485647L));
            return;
        }
        if (sel == 4) {
            replaceSettingValue(_a, StringDecoder.decode(3505602796852583759L));
            replaceSettingValue(_b, StringDecoder.decode(3505602783967681871L));
            replaceSettingValue(_c, StringDecoder.decode(3505602771082779983L));
            replaceSettingValue(_d, StringDecoder.decode(3505602732428074319L));
            return;
        }
        if (sel == 5) {
            replaceSettingValue(_a, StringDecoder.decode(3505602719543172431L));
            replaceSettingValue(_b, StringDecoder.decode(3505602706658270543L));
            replaceSettingValue(_c, StringDecoder.decode(3505602693773368655L));
            replaceSettingValue(_d, StringDecoder.decode(3505602655118662991L));
            return;
        }
    }
    /**
     * resourceDetailSpinner positions 0 to 4 each write one value. The early return after position
     * 0 behaves the same as the else-if chain that follows. The resource listener resets this
     * spinner to 0 when resourceSpinner is 0, so that state writes the position-0 value.
     */
    private void applyResourceDetail() {
        String _k = StringDecoder.decode(3505601693045988687L);
        int sel = resourceDetailSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(_k, StringDecoder.decode(3505601491182525775L));
            return;
        }
        if (sel == 1) {
            replaceSettingValue(_k, StringDecoder.decode(3505601461117754703L));
        } else if (sel == 2) {
            replaceSettingValue(_k, StringDecoder.decode(3505601431052983631L));
        } else if (sel == 3) {
            replaceSettingValue(_k, StringDecoder.decode(3505601400988212559L));
        } else if (sel == 4) {
            replaceSettingValue(_k, StringDecoder.decode(3505601362333506895L));
        }
    }
    /**
     * Version 7 counterpart of applyResourceDetail: same spinner and same 0 to 4 range, with a
     * different key.
     */
    private void applyResourceLevel() {
        String key = StringDecoder.decode(3505601332268735823L);
        int sel = resourceDetailSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(key, StringDecoder.decode(3505601229189520719L));
            return;
        }
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505601212009651535L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505601194829782351L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505601177649913167L));
        } else if (sel == 4) {
            replaceSettingValue(key, StringDecoder.decode(3505601156175076687L));
        }
    }
    /**
     * Copies a bundled asset over sightFile rather than editing keys. Position 3 chooses between
     * two assets: the first when detailFile exists and gameVersion is 1, 3, 4, 5 or 6, otherwise
     * the second. For example, gameVersion 2 always gets the second asset, and then a third copy
     * overwrites the same file, so for version 2 the last copy is what stays.
     */
    private void applyFpsSettings() {
        int sel = fpsSpinner.getSelectedItemPosition();
        if (sel == 1) {
            copyAssetFile(StringDecoder.decode(3505595237710142799L));
            return;
        }
        if (sel == 2) {
            String val = StringDecoder.decode(3505595199055437135L);
            copyAssetFile(val);
            return;
        }
        if (sel == 3) {
            String file = new File(detailFile()).exists()
                    && (gameVersion == 1 || gameVersion == 3 || gameVersion == 4 || gameVersion == 5 || gameVersion == 6)
                    ? StringDecoder.decode(3505595160400731471L) : StringDecoder.decode(3505595121746025807L);
            copyAssetFile(file);
            if (gameVersion != 2) return;
            copyAssetFile(StringDecoder.decode(3505595083091320143L));
        }
    }
    private void applyTierSettings() {
        String key = StringDecoder.decode(3505593287794990415L);
        int sel = cheekSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505593077341592911L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505593047276821839L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505593008622116175L));
        }
    }
    private void applyVersionSettings() {
        String key = StringDecoder.decode(3505592978557345103L);
        int sel = cheekSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505592871183162703L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505592854003293519L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505592832528457039L));
        }
    }
    private void applyColorSettings() {
        String key = StringDecoder.decode(3505594125313613135L);
        int sel = bulletSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505593962104855887L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505593949219953999L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505593936335052111L));
        } else if (sel == 4) {
            replaceSettingValue(key, StringDecoder.decode(3505593923450150223L));
        } else if (sel == 0) {
            replaceSettingValue(key, StringDecoder.decode(3505593974989757775L));
        }
        
    }
    private void applyCategorySettings() {
        String key = StringDecoder.decode(3505591157491211599L);
        int idx = magSpinner.getSelectedItemPosition();
        if (idx == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505590972807617871L));
        } else if (idx == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505590942742846799L));
        } else if (idx == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505590912678075727L));
        } else if (idx == 4) {
            replaceSettingValue(key, StringDecoder.decode(3505590882613304655L));
        }
    }

    /**
     * Runs last on the version 1 to 6 branch and writes the same sightFile as applyFpsSettings, so
     * its copy replaces the one applyFpsSettings just made. It acts only when colorSpinner is at 1
     * and categorySpinner is at 7, and fpsSpinner 1, 2 or 3 picks the asset.
     */
    private void applyTierWarnings() {

        boolean colorSelected = colorSpinner.getSelectedItemPosition() == 1;
        if (!colorSelected) return;

        int fpsSel = fpsSpinner.getSelectedItemPosition();
        int catSel = categorySpinner.getSelectedItemPosition();
        if (fpsSel == 1 && catSel == 7) {
            copyAssetFile(StringDecoder.decode(3505590564785724751L));
        }
        if (fpsSel == 2 && catSel == 7) {
            String val = StringDecoder.decode(3505590526131019087L);
            copyAssetFile(val);
        }
        if (fpsSel == 3 && catSel == 7) {
            String val = StringDecoder.decode(3505590487476313423L);
            copyAssetFile(val);
        }
    }

    /**
     * The ColorStateList has a single empty state set, which matches every view state, so the
     * theme colour applies whether the button is pressed, disabled or idle.
     */
    @SuppressLint("RestrictedApi")
    private void tintAcceptButton() {
        acceptButton.setSupportBackgroundTintList(new ColorStateList(
                new int[][]{new int[0]},
                new int[]{requireActivity().getResources().getColor(R.color.basic_theme_color_pubg)}
        ));
        acceptButton.setTextColor(requireActivity().getResources().getColor(R.color.mbutton_textcolor_themecolor_pubg));
    }

    /**
     * Undoes the simplified layout that applyVersion sets up for index 6. Every other index calls
     * this so that switching away restores the main layout and every option row.
     */
    private void showMainLayouts() {
            layoutMain.setVisibility(View.VISIBLE);
            layoutAlt.setVisibility(View.GONE);
            layoutMapRow.setVisibility(View.VISIBLE);
            layoutSightRow.setVisibility(View.VISIBLE);
            layoutWeaponRow.setVisibility(View.VISIBLE);
            layoutScopeRow.setVisibility(View.VISIBLE);
            layoutAttachRow.setVisibility(View.VISIBLE);
            layoutGripRow.setVisibility(View.VISIBLE);
            layoutStockRow.setVisibility(View.VISIBLE);
            layoutMuzzleRow.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same gameVersion-to-package table as acceptAndStart, so the two must be kept in
     * step. The button reads as unavailable when the chosen package is not installed. Nothing
     * changes until resourcesReady is true. Any Throwable, including one from a detached
     * fragment's getString, is only printed.
     */
    private void updateAcceptButtonText(int previousVersion) {
        try {
            String s0 = StringDecoder.decode(3505956495999343951L);

            if (!resourcesReady) return;

            String pkgName = s0;

            // 根据版本确定包名
            if (gameVersion == 2) pkgName = StringDecoder.decode(3505956431574834511L);
            if (gameVersion == 3) pkgName = StringDecoder.decode(3505956324200652111L);
            if (gameVersion == 4) pkgName = StringDecoder.decode(3505956246891240783L);
            if (gameVersion == 5) pkgName = StringDecoder.decode(3505956165286862159L);
            if (gameVersion == 6) pkgName = StringDecoder.decode(3505956096567385423L);
            if (gameVersion == 7) pkgName = StringDecoder.decode(3505956023552941391L);


            // 更新按钮文字
            if (!CustomUtils.isPackageInstalled(getActivity(), pkgName)) {
                acceptButton.setText(getString(R.string.btn_start_unavailable));
            } else {
                acceptButton.setText(getString(R.string.btn_start));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits one setting in place. The whole file is read into a buffer sized by available() and
     * decoded with the platform charset. The match string is a decoded lead plus the key, and when
     * it is absent nothing is written. Starting from the match, an up-to-80-character window is
     * searched for the last delimiter. For example, a match at 10 with the delimiter at window
     * index 25 gives lastQuote 35. Characters 10 to 34 are then replaced by
     * lead+key+newValue+closing text, and everything from 35 on is kept as is.
     */
    private void replaceSettingValue(String key, String newValue) {
        InputStream in = null;
        try {
            in = StorageAccess.openInputStream(getActivity(), configFile());
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String content = new String(buf);

            String prefix = StringDecoder.decode(3505573294722227535L) + key;
            if (content.contains(prefix)) {
                int start = content.indexOf(prefix);
                String tail = content.substring(start, Math.min(start + 80, content.length()));
                // If the window holds no delimiter, lastIndexOf returns -1 and lastQuote becomes
                // start-1. The substring on the next line then throws, and the catch leaves the
                // file unwritten.
                int lastQuote = tail.lastIndexOf(StringDecoder.decode(3505573260362489167L)) + start;

                String oldValue = content.substring(start, lastQuote);

                String prefix2 = content.substring(0, lastQuote);
                String suffix = content.substring(lastQuote);

                String replacement = prefix + newValue + StringDecoder.decode(3505573230297718095L);
                // String.replace changes every occurrence of oldValue in the head of the file, not
                // only the one at start. Identical text earlier in the file is rewritten as well.
                String newContent = prefix2.replace(oldValue, replacement);

                OutputStream out = StorageAccess.openOutputStream(getActivity(), configFile());
                out.write((newContent + suffix).getBytes());
                in.close();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every accept. mapSpinner positions 0 and 2 set the MMKV flag
     * "is_support_enable_map" to true. Any other position clears the flag and also turns off the
     * shared resource-map switch, which in turn changes what hasMapFeatures reports to launchGame.
     * Any exception is ignored.
     */
    private void applyCategoryOrDefault() {
        try {
            int sel = mapSpinner.getSelectedItemPosition();
            if (sel == 0 || sel == 2) {
                MmkvPrefs.Companion.getInstance().putBoolean("is_support_enable_map", true);
            } else {
                MmkvPrefs.Companion.getInstance().putBoolean("is_support_enable_map", false);
                PubgSharePrefManager.Companion.getInstance(MainApp.getInstance()).setPubgResourceMapSwitch(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives 1 to 7 from the scope listener, which adds one to the spinner position. Each case
     * sets the relative paths and gameVersion, shows one of layoutV1 or layoutV2, and marks
     * resourcesReady. Index 6 sets no detailPath, so the previous build's value stays. Index 6
     * yields gameVersion 7 and index 7 yields gameVersion 6. Any other index returns without
     * changes.
     */
    private void applyVersion(int index) {
        switch (index) {
            case 1:
                configPath  = StringDecoder.decode(3505570034842049871L);
                sightPath   = StringDecoder.decode(3505569532330876239L);
                gameDataPath= StringDecoder.decode(3505569021229768015L);
                weaponPath  = StringDecoder.decode(3505568557373300047L);
                detailPath  = StringDecoder.decode(3505568063452061007L);
                gameVersion = 1;
                layoutV1.setVisibility(View.VISIBLE);
                layoutV2.setVisibility(View.GONE);
                // VERSION_CODES.N is API 24. On those devices versionSpinner is pinned to position
                // 1 and locked, which fixes the value applyFovDetail writes. Index 6 is the only
                // case that unlocks it again.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    versionSpinner.setSelection(1);
                    versionSpinner.setEnabled(false);
                    versionSpinner.setClickable(false);
                }
                showMainLayouts();
                resourcesReady = true;
                return;

            case 2:
                configPath  = StringDecoder.decode(3505567539466050895L);
                sightPath   = StringDecoder.decode(3505566994005204303L);
                gameDataPath= StringDecoder.decode(3505566439954423119L);
                weaponPath  = StringDecoder.decode(3505565933148282191L);
                detailPath  = StringDecoder.decode(3505565396277370191L);
                gameVersion = 2;
                layoutV1.setVisibility(View.GONE);
                layoutV2.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    versionSpinner.setSelection(1);
                    versionSpinner.setEnabled(false);
                    versionSpinner.setClickable(false);
                }
                showMainLayouts();
                resourcesReady = true;
                return;

            case 3:
                configPath  = StringDecoder.decode(3505564829341687119L);
                sightPath   = StringDecoder.decode(3505564313945611599L);
                gameDataPath= StringDecoder.decode(3505563789959601487L);
                weaponPath  = StringDecoder.decode(3505563313218231631L);
                detailPath  = StringDecoder.decode(3505562806412090703L);
                gameVersion = 3;
                layoutV1.setVisibility(View.VISIBLE);
                layoutV2.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    versionSpinner.setSelection(1);
                    versionSpinner.setEnabled(false);
                    versionSpinner.setClickable(false);
                }
                showMainLayouts();
                resourcesReady = true;
                return;

            case 4:
                configPath  = StringDecoder.decode(3505562269541178703L);
                sightPath   = StringDecoder.decode(3505561749850135887L);
                gameDataPath= StringDecoder.decode(3505561221569158479L);
                weaponPath  = StringDecoder.decode(3505560740532821327L);
                detailPath  = StringDecoder.decode(3505560229431713103L);
                gameVersion = 4;
                layoutV1.setVisibility(View.VISIBLE);
                layoutV2.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    versionSpinner.setSelection(1);
                    versionSpinner.setEnabled(false);
                    versionSpinner.setClickable(false);
                }
                showMainLayouts();
                resourcesReady = true;
                return;

            case 5:
                configPath  = StringDecoder.decode(3505559688265833807L);
                sightPath   = StringDecoder.decode(3505559181459692879L);
                gameDataPath= StringDecoder.decode(3505558666063617359L);
                weaponPath  = StringDecoder.decode(3505558197912182095L);
                detailPath  = StringDecoder.decode(3505557699695975759L);
                gameVersion = 5;
                layoutV1.setVisibility(View.VISIBLE);
                layoutV2.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    versionSpinner.setSelection(1);
                    versionSpinner.setEnabled(false);
                    versionSpinner.setClickable(false);
                }
                showMainLayouts();
                resourcesReady = true;
                return;

            case 6:
                configPath  = StringDecoder.decode(3505557171414998351L);
                sightPath   = StringDecoder.decode(3505556651723955535L);
                gameDataPath= StringDecoder.decode(3505556123442978127L);
                weaponPath  = StringDecoder.decode(3505555642406640975L);
                // The only case that switches to the simplified layout. It unlocks versionSpinner
                // rather than pinning it, and it skips showMainLayouts.
                gameVersion = 7;
                layoutV1.setVisibility(View.VISIBLE);
                layoutV2.setVisibility(View.GONE);
                resourcesReady = true;
                // 簡化佈局：僅顯示 layoutAlt
                layoutMain.setVisibility(View.GONE);
                layoutAlt.setVisibility(View.VISIBLE);
                versionSpinner.setEnabled(true);
                versionSpinner.setClickable(true);
                // 隱藏其餘列
                layoutMapRow.setVisibility(View.GONE);
                layoutSightRow.setVisibility(View.GONE);
                layoutWeaponRow.setVisibility(View.GONE);
                layoutScopeRow.setVisibility(View.GONE);
                layoutAttachRow.setVisibility(View.GONE);
                layoutGripRow.setVisibility(View.GONE);
                layoutStockRow.setVisibility(View.GONE);
                layoutMuzzleRow.setVisibility(View.GONE);
                return;

            case 7:
                configPath  = StringDecoder.decode(3505555131305532751L);
                sightPath   = StringDecoder.decode(3505554620204424527L);
                gameDataPath= StringDecoder.decode(3505554100513381711L);
                weaponPath  = StringDecoder.decode(3505553628066979151L);
                detailPath  = StringDecoder.decode(3505553125555805519L);
                gameVersion = 6;
                layoutV1.setVisibility(View.VISIBLE);
                layoutV2.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    versionSpinner.setSelection(1);
                    versionSpinner.setEnabled(false);
                    versionSpinner.setClickable(false);
                }
                showMainLayouts();
                resourcesReady = true;
                return;

            default:
                return;
        }
    }

    /**
     * Must run after findViews, which disabled the accept button and bound the fields used here.
     * It wires the accept click and the cascade of enable and reset rules between the category,
     * stock and resource spinners. It also wires the scope listener that drives applyVersion.
     */
    private void bindViews(View view) {
        this.acceptButton.setEnabled(true);
        this.acceptButton.setOnClickListener(v -> {
            try {
                // 正在顯示廣告時，等廣告結束後再執行
                if (!AdsController.getInstance().showInterstitial(this.getActivity())) {
                    acceptAndStart();
                } else {
                    pendingAccept = true;
                }
            } catch (Exception e) {
            }
        });
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 reset and lock resource, resource detail, path, muzzle and
                // mag, and reset grip without locking it. Positions 2 and 3 unlock muzzle and mag,
                // keep path locked at 0, and unlock resource only when stock is not 0, and detail
                // only when resource is also not 0. Positions 4 to 7 add path unlocking when both
                // stock and resource are non-zero. Enabling never restores a selection that was
                // reset earlier.
                switch (categorySpinner.getSelectedItemPosition()) {
                    case 0:
                    case 1:
                        resourceSpinner.setSelection(0);
                        resourceSpinner.setEnabled(false);
                        resourceSpinner.setClickable(false);
                        resourceDetailSpinner.setSelection(0);
                        resourceDetailSpinner.setEnabled(false);
                        resourceDetailSpinner.setClickable(false);
                        gripSpinner.setSelection(0);
                        pathSpinner.setSelection(0);
                        pathSpinner.setEnabled(false);
                        pathSpinner.setClickable(false);
                        muzzleSpinner.setSelection(0);
                        muzzleSpinner.setEnabled(false);
                        muzzleSpinner.setClickable(false);
                        magSpinner.setSelection(0);
                        magSpinner.setEnabled(false);
                        magSpinner.setClickable(false);
                        return;
                    
                    case 2:
                        if (stockSpinner.getSelectedItemPosition() != 0) {
                            resourceSpinner.setEnabled(true);
                            resourceSpinner.setClickable(true);
                            if (resourceSpinner.getSelectedItemPosition() != 0) {
                                resourceDetailSpinner.setEnabled(true);
                                resourceDetailSpinner.setClickable(true);
                            }
                        }
                        muzzleSpinner.setEnabled(true);
                        muzzleSpinner.setClickable(true);
                        pathSpinner.setSelection(0);
                        pathSpinner.setEnabled(false);
                        pathSpinner.setClickable(false);
                        
                        magSpinner.setEnabled(true);
                        magSpinner.setClickable(true);
                        return;
                    
                    case 3:
                        if (stockSpinner.getSelectedItemPosition() != 0) {
                            resourceSpinner.setEnabled(true);
                            resourceSpinner.setClickable(true);
                            if (resourceSpinner.getSelectedItemPosition() != 0) {
                                resourceDetailSpinner.setEnabled(true);
                                resourceDetailSpinner.setClickable(true);
                            }
                        }
                        pathSpinner.setSelection(0);
                        pathSpinner.setEnabled(false);
                        pathSpinner.setClickable(false);
                        muzzleSpinner.setEnabled(true);
                        muzzleSpinner.setClickable(true);
                        
                        magSpinner.setEnabled(true);
                        magSpinner.setClickable(true);
                        return;
                    
                    case 4:
                        if (stockSpinner.getSelectedItemPosition() != 0) {
                            resourceSpinner.setEnabled(true);
                            resourceSpinner.setClickable(true);
                            // With stock set but resource still at 0, only muzzle and mag are
                            // unlocked, and detail and path stay as they were. The non-zero
                            // resource case falls through to also unlock detail and path.
                            if (resourceSpinner.getSelectedItemPosition() == 0) {
                                muzzleSpinner.setEnabled(true);
                                muzzleSpinner.setClickable(true);
                                magSpinner.setEnabled(true);
                                magSpinner.setClickable(true);
                                return;
                            }
                            resourceDetailSpinner.setEnabled(true);
                            resourceDetailSpinner.setClickable(true);
                            pathSpinner.setEnabled(true);
                            pathSpinner.setClickable(true);
                        }
                        muzzleSpinner.setEnabled(true);
                        muzzleSpinner.setClickable(true);
                        
                        magSpinner.setEnabled(true);
                        magSpinner.setClickable(true);
                        return;
                    
                    case 5:
                        // Cases 5, 6 and 7 have the same body and end in the same state as case 4.
                        // A change to the rule for high categories must be made in all four.
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            muzzleSpinner.setEnabled(true);
                            muzzleSpinner.setClickable(true);
                            magSpinner.setEnabled(true);
                            magSpinner.setClickable(true);
                            return;
                        }
                        resourceSpinner.setEnabled(true);
                        resourceSpinner.setClickable(true);
                        if (resourceSpinner.getSelectedItemPosition() == 0) {
                            muzzleSpinner.setEnabled(true);
                            muzzleSpinner.setClickable(true);
                            magSpinner.setEnabled(true);
                            magSpinner.setClickable(true);
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        pathSpinner.setEnabled(true);
                        pathSpinner.setClickable(true);
                        muzzleSpinner.setEnabled(true);
                        muzzleSpinner.setClickable(true);
                        magSpinner.setEnabled(true);
                        magSpinner.setClickable(true);
                        return;
                    
                    case 6:
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            muzzleSpinner.setEnabled(true);
                            muzzleSpinner.setClickable(true);
                            magSpinner.setEnabled(true);
                            magSpinner.setClickable(true);
                            return;
                        }
                        resourceSpinner.setEnabled(true);
                        resourceSpinner.setClickable(true);
                        if (resourceSpinner.getSelectedItemPosition() == 0) {
                            muzzleSpinner.setEnabled(true);
                            muzzleSpinner.setClickable(true);
                            magSpinner.setEnabled(true);
                            magSpinner.setClickable(true);
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        pathSpinner.setEnabled(true);
                        pathSpinner.setClickable(true);
                        muzzleSpinner.setEnabled(true);
                        muzzleSpinner.setClickable(true);
                        magSpinner.setEnabled(true);
                        magSpinner.setClickable(true);
                        return;
                    
                    case 7:
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            muzzleSpinner.setEnabled(true);
                            muzzleSpinner.setClickable(true);
                            magSpinner.setEnabled(true);
                            magSpinner.setClickable(true);
                            return;
                        }
                        resourceSpinner.setEnabled(true);
                        resourceSpinner.setClickable(true);
                        if (resourceSpinner.getSelectedItemPosition() == 0) {
                            muzzleSpinner.setEnabled(true);
                            muzzleSpinner.setClickable(true);
                            magSpinner.setEnabled(true);
                            magSpinner.setClickable(true);
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        pathSpinner.setEnabled(true);
                        pathSpinner.setClickable(true);
                        muzzleSpinner.setEnabled(true);
                        muzzleSpinner.setClickable(true);
                        magSpinner.setEnabled(true);
                        magSpinner.setClickable(true);
                        return;
                    
                    default:
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        this.stockSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 resets and locks resource, detail and path. Positions 1 and 2 unlock
                // resource, then detail if resource is not 0, then path if category is above 3.
                // Any other position returns without changes. This mirrors the category listener,
                // so the result is the same whichever spinner the user changes last.
                int sel = stockSpinner.getSelectedItemPosition();
                if (sel != 0) {
                    if (sel == 1) {
                        resourceSpinner.setEnabled(true);
                        resourceSpinner.setClickable(true);
                        if (resourceSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                    } else if (sel == 2) {
                        resourceSpinner.setEnabled(true);
                        resourceSpinner.setClickable(true);
                        if (resourceSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                    } else {
                        return;
                    }
                    pathSpinner.setEnabled(true);
                    pathSpinner.setClickable(true);
                    return;
                }
                resourceSpinner.setSelection(0);
                resourceSpinner.setEnabled(false);
                resourceSpinner.setClickable(false);
                resourceDetailSpinner.setSelection(0);
                resourceDetailSpinner.setEnabled(false);
                resourceDetailSpinner.setClickable(false);
                pathSpinner.setSelection(0);
                pathSpinner.setEnabled(false);
                pathSpinner.setClickable(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        this.resourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 resets and locks detail and path. Positions 1 to 5 do nothing while
                // stock is 0, and otherwise unlock detail. With category above 3, position 1
                // resets and locks path: after that block the chain reaches the final else-if,
                // where 1 is not 5, and returns. Positions 2 to 5 unlock path. Positions above 5
                // change nothing.
                int resourceIndex = resourceSpinner.getSelectedItemPosition();
                if (resourceIndex != 0) {
                    if (resourceIndex == 1) {
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                        pathSpinner.setSelection(0);
                        pathSpinner.setEnabled(false);
                        pathSpinner.setClickable(false);
                    }
                    if (resourceIndex == 2) {
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                    } else if (resourceIndex == 3) {
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                    } else if (resourceIndex == 4) {
                        if (stockSpinner.getSelectedItemPosition() == 0) {
                            return;
                        }
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                    } else if (resourceIndex != 5 || stockSpinner.getSelectedItemPosition() == 0) {
                        return;
                    } else {
                        resourceDetailSpinner.setEnabled(true);
                        resourceDetailSpinner.setClickable(true);
                        if (categorySpinner.getSelectedItemPosition() <= 3) {
                            return;
                        }
                    }
                    pathSpinner.setEnabled(true);
                    pathSpinner.setClickable(true);
                    return;
                }
                resourceDetailSpinner.setSelection(0);
                resourceDetailSpinner.setEnabled(false);
                resourceDetailSpinner.setClickable(false);
                pathSpinner.setSelection(0);
                pathSpinner.setEnabled(false);
                pathSpinner.setClickable(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        this.scopeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts spinner positions 0 to 6 into applyVersion indices 1 to 7. applyVersion
                // must run before updateAcceptButtonText because the button text depends on the
                // new gameVersion and resourcesReady.
                int newVersion;
                switch (scopeSpinner.getSelectedItemPosition()) {
                    case 0:  newVersion = 1; break;
                    case 1:  newVersion = 2; break;
                    case 2:  newVersion = 3; break;
                    case 3:  newVersion = 4; break;
                    case 4:  newVersion = 5; break;
                    case 5:  newVersion = 6; break;
                    case 6:  newVersion = 7; break;
                    default: return;
                }
                int previousVersion = gameVersion;
                applyVersion(newVersion);
                updateAcceptButtonText(previousVersion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * pendingPackage is stored before any permission request so that onActivityResult can continue
     * with it. Screen capture is requested only when at least one overlay switch is on and
     * MediaProjection has not been granted. Otherwise the game starts directly.
     */
    private void launchGame(String pkgName) {
        CustomUtils.saveNotchInfo(getActivity());
        pendingPackage = pkgName;

        if (hasMapFeatures() && !LocalScreenShotManager.Companion.getInstance(BasicConfig.getInstance().getContext())
                .isMediaProjectionPermissionAllowed()) {
            FloatingController.Companion.requestMediaProjection(requireActivity());
        } else {
            startGame(pkgName);
        }
    }

    /**
     * Runs for every build after all setting writes and copies the bundled "120/" asset over
     * weaponFile in 1 KB chunks until read returns -1. A failure is printed and the launch still
     * goes ahead.
     */
    private void copyAssets() {
        try {
            InputStream in = getActivity().getAssets().open("120/" + StringDecoder.decode(3505574651931893071L));
            OutputStream out = StorageAccess.openOutputStream(getActivity(), weaponFile());
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len == -1) break;
                out.write(buf, 0, len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the accept button disabled. bindViews re-enables it once its listeners are attached,
     * so a click can't arrive before the handlers exist.
     */
    private void findViews(View view) {
        this.acceptButton = view.findViewById(R.id.btn_accept);
        this.acceptButton.setEnabled(false);
        this.layoutMain = view.findViewById(R.id.layout_main);
        this.layoutAlt  = view.findViewById(R.id.layout_alt);
        this.layoutV1   = view.findViewById(R.id.layout_v1);
        this.layoutV2   = view.findViewById(R.id.layout_v2);
        this.layoutMapRow      = view.findViewById(R.id.layout_map_row);
        this.layoutSightRow    = view.findViewById(R.id.layout_sight_row);
        this.layoutWeaponRow   = view.findViewById(R.id.layout_weapon_row);
        this.layoutScopeRow    = view.findViewById(R.id.layout_scope_row);
        this.layoutAttachRow   = view.findViewById(R.id.layout_attach_row);
        this.layoutGripRow     = view.findViewById(R.id.layout_grip_row);
        this.layoutStockRow    = view.findViewById(R.id.layout_stock_row);
        this.layoutMuzzleRow   = view.findViewById(R.id.layout_muzzle_row);
        this.mapSwitch = view.findViewById(R.id.btn_map_switch);
        this.mapSpinner = view.findViewById(R.id.mapSpinner);
        this.scopeSpinner = view.findViewById(R.id.scopeSpinner);
        this.weaponSpinner = view.findViewById(R.id.weaponSpinner);
        this.typeSpinner = view.findViewById(R.id.typeSpinner);
        this.gameModeSpinner = view.findViewById(R.id.gameModeSpinner);
        this.sightSpinner = view.findViewById(R.id.sightSpinner);
        this.gripSpinner = view.findViewById(R.id.gripSpinner);
        this.stockSpinner = view.findViewById(R.id.stockSpinner);
        this.muzzleSpinner = view.findViewById(R.id.muzzleSpinner);
        this.magSpinner = view.findViewById(R.id.magSpinner);
        this.cheekSpinner = view.findViewById(R.id.cheekSpinner);
        this.recoilSpinner = view.findViewById(R.id.recoilSpinner);
        this.magnifierSpinner = view.findViewById(R.id.magnifierSpinner);
        this.attachSpinner = view.findViewById(R.id.attachSpinner);
        this.barrelSpinner = view.findViewById(R.id.barrelSpinner);
        this.resourceSpinner = view.findViewById(R.id.resourceSpinner);
        this.resourceDetailSpinner = view.findViewById(R.id.resourceDetailSpinner);
        this.pathSpinner = view.findViewById(R.id.pathSpinner);
        this.categorySpinner = view.findViewById(R.id.categorySpinner);
        this.bulletSpinner = view.findViewById(R.id.bulletSpinner);
        this.lowQualitySpinner = view.findViewById(R.id.lowQualitySpinner);
        this.tierSpinner = view.findViewById(R.id.tierSpinner);
        this.versionSpinner = view.findViewById(R.id.versionSpinner);
        this.fpsSpinner = view.findViewById(R.id.fpsSpinner);
        this.colorSpinner = view.findViewById(R.id.colorSpinner);
    }

    /**
     * Starts the floating overlay when any overlay feature is on, then plays MainActivity's
     * message animation. When the animation ends it hides the message layout, kills the package's
     * background processes if isKillNeeded says so, and starts its launcher intent. A host that is
     * not MainActivity makes the cast throw, and the catch only logs it.
     */
    private void startGame(String pkgName) {
        try {
            if (hasMapFeatures()) {
                FloatingController.Companion.startFloating(requireActivity(), pkgName, true);
            }

            final MainActivity mainActivity = (MainActivity) getActivity();

            if (mainActivity != null) {
                mainActivity.showMessage(pkgName, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LaunchAnimationHelper.showLaunch(mainActivity.installedPackages, pkgName);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mainActivity.messageLayout.clearAnimation();
                        mainActivity.messageLayout.setVisibility(View.GONE);
                        // isKillNeeded is evaluated here on every launch, so each launch also
                        // updates lastSettings and the MMKV "use_pubg_type" value. "activity" is
                        // the system-service name behind Context.ACTIVITY_SERVICE.
                        if (isKillNeeded()) {
                            try {
                                ((ActivityManager) MainApp.getInstance().getSystemService("activity"))
                                        .killBackgroundProcesses(pkgName);
                            } catch (Exception ignored) {}
                        }
                        try {
                            Intent launch = getActivity().getPackageManager().getLaunchIntentForPackage(pkgName);
                            if (launch != null) {
                                launch.addCategory("android.intent.category.LAUNCHER");
                                startActivity(launch);
                                Analytics.getInstance().logEvent("oldstyle_120_clickstart", null);
                            }
                        } catch (Exception ignored) {}
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
            }
        } catch (Throwable e) {
            Logger.log("GfxPubg120Fragment", e.toString());
        }
    }

    /**
     * Same 1 KB copy loop as copyAssets, but the target is gameDataFile and the asset name comes
     * from the caller. The map and sight methods call it only when lowQualityMode is false.
     */
    private void copyMapAsset(String fileName) {
        try {
            InputStream in = getActivity().getAssets().open("120/" + fileName);
            OutputStream out = StorageAccess.openOutputStream(getActivity(), gameDataFile());
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len == -1) break;
                out.write(buf, 0, len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the config contains the marker, the file is rewritten as newBlock, a decoded separator,
     * then the text from the start marker up to the end marker. Text before the start marker and
     * from the end marker on is not written back. writeSettingTail is always called afterwards,
     * even when the marker is missing or an exception was caught, so it reads this method's
     * output.
     */
    private void writeSettingBlock(String newBlock) {
        try {
            InputStream in = StorageAccess.openInputStream(getActivity(), configFile());
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String content = new String(buf);

            if (content.contains(StringDecoder.decode(3505574613277187407L))) {
                String startMarker = StringDecoder.decode(3505574583212416335L);
                String endMarker = StringDecoder.decode(3505574484428168527L);
                int startIdx = content.indexOf(startMarker);
                int endIdx = content.indexOf(endMarker);
                String oldBlock = content.substring(startIdx, endIdx);
                oldBlock.trim();

                OutputStream out = StorageAccess.openOutputStream(getActivity(), configFile());
                String combined = newBlock + StringDecoder.decode(3505574368464051535L) + oldBlock;
                out.write(combined.getBytes());
                in.close();
                out.close();
            } else {
                content.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        writeSettingTail(newBlock);
    }

    /**
     * Keeps the config from the start marker to the end and puts newBlock and a separator in front
     * of it. Along the way it looks for the key path inside that tail. It takes an
     * up-to-120-character window and cuts up to the last delimiter, then derives defaultValue from
     * that span by one literal replace and two replaceAll calls. replaceAll treats its first
     * argument as a regular expression.
     */
    private void writeSettingTail(String newBlock) {
        try {
            InputStream in = StorageAccess.openInputStream(getActivity(), configFile());
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String content = new String(buf);

            if (content.contains(StringDecoder.decode(3505574359874116943L))) {
                int startIdx = content.indexOf(StringDecoder.decode(3505574329809345871L));
                String block = content.substring(startIdx);
                block.trim();

                String keyPath = StringDecoder.decode(3505574231025098063L);
                if (block.contains(keyPath)) {
                    int ks = block.indexOf(keyPath);
                    String seg = block.substring(ks, Math.min(ks + 120, block.length()));
                    int qi = seg.lastIndexOf(StringDecoder.decode(3505573964737125711L));
                    String path = block.substring(ks, ks + qi);
                    if (path.contains(keyPath)) {
                        String newPath = StringDecoder.decode(3505573934672354639L);
                        String patched = path.replace(keyPath, newPath);
                        patched = patched.replaceAll(StringDecoder.decode(3505573930377387343L), StringDecoder.decode(3505573921787452751L));
                        patched = patched.replaceAll(StringDecoder.decode(3505573917492485455L), StringDecoder.decode(3505573908902550863L));
                        defaultValue = patched;
                    }
                }
                OutputStream out = StorageAccess.openOutputStream(getActivity(), configFile());
                out.write((newBlock + StringDecoder.decode(3505573904607583567L) + block).getBytes());
                in.close();
                out.close();
            } else {
                content.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same head-rewrite scheme as writeSettingBlock but with its own markers and separator. It is
     * used only by applyWeaponSettings, and like writeSettingBlock it always chains into its tail
     * pass.
     */
    private void writeSettingBlockB(String newBlock) {
        try {
            InputStream in = StorageAccess.openInputStream(getActivity(), configFile());
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String content = new String(buf);

            if (content.contains(StringDecoder.decode(3505573896017648975L))) {
                String startMarker = StringDecoder.decode(3505573865952877903L);
                String endMarker = StringDecoder.decode(3505573767168630095L);
                int startIdx = content.indexOf(startMarker);
                int endIdx = content.indexOf(endMarker);
                String oldBlock = content.substring(startIdx, endIdx);
                oldBlock.trim();

                OutputStream out = StorageAccess.openOutputStream(getActivity(), configFile());
                String combined = newBlock + StringDecoder.decode(3505573651204513103L) + oldBlock;
                out.write(combined.getBytes());
                in.close();
                out.close();
            } else {
                content.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        writeSettingTailB(newBlock);
    }

    /**
     * Tail pass paired with writeSettingBlockB. It reads the file that method just wrote, may
     * refresh defaultValue from the key path found in the tail, and rewrites the file as newBlock,
     * separator and tail.
     */
    private void writeSettingTailB(String newBlock) {
        try {
            InputStream in = StorageAccess.openInputStream(getActivity(), configFile());
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String content = new String(buf);

            if (content.contains(StringDecoder.decode(3505573642614578511L))) {
                int startIdx = content.indexOf(StringDecoder.decode(3505573612549807439L));
                String block = content.substring(startIdx);
                block.trim();

                String keyPath = StringDecoder.decode(3505573513765559631L);
                if (block.contains(keyPath)) {
                    int ks = block.indexOf(keyPath);
                    String seg = block.substring(ks, Math.min(ks + 120, block.length()));
                    int qi = seg.lastIndexOf(StringDecoder.decode(3505573363441704271L));
                    String path = block.substring(ks, ks + qi);
                    if (path.contains(keyPath)) {
                        String newPath = StringDecoder.decode(3505573333376933199L);
                        String patched = path.replace(keyPath, newPath);
                        patched = patched.replaceAll(StringDecoder.decode(3505573329081965903L), StringDecoder.decode(3505573320492031311L));
                        patched = patched.replaceAll(StringDecoder.decode(3505573316197064015L), StringDecoder.decode(3505573307607129423L));
                        defaultValue = patched;
                    }
                }
                OutputStream out = StorageAccess.openOutputStream(getActivity(), configFile());
                out.write((newBlock + StringDecoder.decode(3505573303312162127L) + block).getBytes());
                in.close();
                out.close();
            } else {
                content.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call overwrites sightFile, so when several callers run in one accept only the last
     * copy survives. That is why applyTierWarnings follows applyFpsSettings. It uses
     * requireActivity for the assets, so it throws when detached, and the catch prints it.
     */
    private void copyAssetFile(String fileName) {
        try {
            InputStream in = requireActivity().getAssets().open("120/" + fileName);
            OutputStream out = StorageAccess.openOutputStream(getActivity(), sightFile());
            byte[] buf = new byte[1024];
            while (true) {
                int len = in.read(buf);
                if (len == -1) break;
                out.write(buf, 0, len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same mapSpinner mapping as applyPathSettings, with a different key and different values,
     * used on the version 1 to 6 branch. Position 0 writes defaultValue, which applyTypeSettings
     * may just have set through writeSettingTail. Positions above 10 return without writing.
     */
    public void applyBarrelSettings() {
        String key = StringDecoder.decode(3505595044436614479L);
        String val = defaultValue;

        switch (mapSpinner.getSelectedItemPosition()) {
            case 0:  val = defaultValue; break;
            case 1:  val = StringDecoder.decode(3505594808213413199L); break;
            case 2:  val = StringDecoder.decode(3505594769558707535L); break;
            case 3:  val = StringDecoder.decode(3505594730904001871L); break;
            case 4:  val = StringDecoder.decode(3505594692249296207L); break;
            case 5:  val = StringDecoder.decode(3505594679364394319L); break;
            case 6:  val = StringDecoder.decode(3505594640709688655L); break;
            case 7:  val = StringDecoder.decode(3505594602054982991L); break;
            case 8:  val = StringDecoder.decode(3505594563400277327L); break;
            case 9:  val = StringDecoder.decode(3505594524745571663L); break;
            case 10: val = StringDecoder.decode(3505594486090865999L); break;
            default: return;
        }
        replaceSettingValue(key, val);
    }
    /**
     * Version 7 counterpart of applyResourceSettings. It uses the same resourceSpinner positions 0
     * to 5 and writes four keys per position, with different keys and values.
     */
    public void applyGameModeSettings() {
        String _a = StringDecoder.decode(3505602642233761103L);
        String _b = StringDecoder.decode(3505602556334415183L);
        String _c = StringDecoder.decode(3505602483319971151L);
        String _d = StringDecoder.decode(3505602367355854159L);

        int sel = resourceSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(_a, StringDecoder.decode(3505602229916900687L));
            replaceSettingValue(_b, StringDecoder.decode(3505602221326966095L));
            replaceSettingValue(_c, StringDecoder.decode(3505602212737031503L));
            replaceSettingValue(_d, StringDecoder.decode(3505602204147096911L));
        } else if (sel == 1) {
            replaceSettingValue(_a, StringDecoder.decode(3505602195557162319L));
            replaceSettingValue(_b, StringDecoder.decode(3505602186967227727L));
            replaceSettingValue(_c, StringDecoder.decode(3505602178377293135L));
            replaceSettingValue(_d, StringDecoder.decode(3505602161197423951L));
        } else if (sel == 2) {
            replaceSettingValue(_a, StringDecoder.decode(3505602152607489359L));
            replaceSettingValue(_b, StringDecoder.decode(3505602144017554767L));
            replaceSettingValue(_c, StringDecoder.decode(3505602135427620175L));
            replaceSettingValue(_d, StringDecoder.decode(3505602118247750991L));
        } else if (sel == 3) {
            replaceSettingValue(_a, StringDecoder.decode(3505602109657816399L));
            replaceSettingValue(_b, StringDecoder.decode(3505602101067881807L));
            replaceSettingValue(_c, StringDecoder.decode(3505602092477947215L));
            replaceSettingValue(_d, StringDecoder.decode(3505602075298078031L));
        } else if (sel == 4) {
            replaceSettingValue(_a, StringDecoder.decode(3505602066708143439L));
            replaceSettingValue(_b, StringDecoder.decode(3505602058118208847L));
            replaceSettingValue(_c, StringDecoder.decode(3505602049528274255L));
            replaceSettingValue(_d, StringDecoder.decode(3505602028053437775L));
        } else if (sel == 5) {
            replaceSettingValue(_a, StringDecoder.decode(3505602019463503183L));
            replaceSettingValue(_b, StringDecoder.decode(3505602010873568591L));
            replaceSettingValue(_c, StringDecoder.decode(3505602002283633999L));
            replaceSettingValue(_d, StringDecoder.decode(3505601980808797519L));
        }
    }

    /**
     * Handles only the media-projection request started by launchGame. On success it calls
     * startGame directly and does not check the permission again. On refusal it shows a two-button
     * dialog whose confirm button dismisses it and calls launchGame again, which repeats the check
     * and can ask once more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FloatingController.REQUEST_MEDIA_PROJECTION) return;
        if (resultCode == Activity.RESULT_OK) {
            startGame(pendingPackage);
        } else {
            DialogHelper.showLayoutDialog(this.getActivity(), R.layout.dialog_twobutton, new DialogHelper.DialogCallback() {
                @Override
                public void onDialogReady(AlertDialog dialog, View view) {
                    dialog.setCanceledOnTouchOutside(false);
                    ((TextView) view.findViewById(R.id.dialog_textview_title))
                            .setText(R.string.dialog_capture_title);
                    ((TextView) view.findViewById(R.id.dialog_textview_message))
                            .setText(R.string.dialog_capture_message);
                    ((Button) view.findViewById(R.id.dialog_btn_cancel))
                            .setText(R.string.dialog_capture_cancel);
                    ((Button) view.findViewById(R.id.dialog_btn_confirm))
                            .setText(R.string.dialog_capture_retry);

                    ((Button) view.findViewById(R.id.dialog_btn_cancel))
                            .setOnClickListener(new DialogDismissListener2(dialog));
                    ((Button) view.findViewById(R.id.dialog_btn_confirm))
                            .setOnClickListener(v -> {
                                dialog.dismiss();
                                launchGame(pendingPackage);
                            });
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pubg_120, container, false);
    }

    @Override
    public void onDestroy() {
        // Balances the addListener call in registerAdListener. Without it, AdsController would
        // keep calling back into a destroyed fragment.
        AdsController.getInstance().removeListener(this);
        super.onDestroy();
    }
    @Override
    public void onAdRequested() {
    }

    @Override
    public void onAdLoaded(int from, String name) {
    }

    @Override
    public void onStatusChanged(int newStatus, String msg) {
    }

    @Override
    public void onAdShown() {
    }
    /**
     * Only acts when an accept was deferred by the click handler. The flag is cleared after
     * acceptAndStart returns, so each deferred click starts the game at most once.
     */
    @Override
    public void onAdClosed() {
        if (pendingAccept) {
            Logger.log("GfxPubg120Fragment", "onClickAccept after ads");
            acceptAndStart();
            pendingAccept = false;
        }
    }
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onRewarded() {
    }

    @Override
    public void onAdSkipped() {
    }

    /**
     * Saves every spinner into prefs through LogMessageBuilder.putSelection. Each call receives
     * the key returned by the previous call, and the last one's result is the key under which
     * colorSpinner's position is stored. The VIP state is written as true or false under one of
     * two keys, depending on isVip. apply() commits asynchronously, so the write may still be
     * pending when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = this.prefs.edit();
        String key = StringDecoder.decode(3505573221707783503L);
        key = LogMessageBuilder.putSelection(this.scopeSpinner, editor, key, 3505573165873208655L);
        key = LogMessageBuilder.putSelection(this.mapSpinner, editor, key, 3505573088563797327L);
        key = LogMessageBuilder.putSelection(this.weaponSpinner, editor, key, 3505573002664451407L);
        key = LogMessageBuilder.putSelection(this.categorySpinner, editor, key, 3505572933944974671L);
        key = LogMessageBuilder.putSelection(this.typeSpinner, editor, key, 3505572886700334415L);
        key = LogMessageBuilder.putSelection(this.gameModeSpinner, editor, key, 3505572817980857679L);
        key = LogMessageBuilder.putSelection(this.sightSpinner, editor, key, 3505572766441250127L);
        key = LogMessageBuilder.putSelection(this.gripSpinner, editor, key, 3505572723491577167L);
        key = LogMessageBuilder.putSelection(this.stockSpinner, editor, key, 3505572680541904207L);
        key = LogMessageBuilder.putSelection(this.muzzleSpinner, editor, key, 3505572637592231247L);
        key = LogMessageBuilder.putSelection(this.magSpinner, editor, key, 3505572594642558287L);
        key = LogMessageBuilder.putSelection(this.cheekSpinner, editor, key, 3505572538807983439L);
        key = LogMessageBuilder.putSelection(this.recoilSpinner, editor, key, 3505572487268375887L);
        key = LogMessageBuilder.putSelection(this.magnifierSpinner, editor, key, 3505572422843866447L);
        key = LogMessageBuilder.putSelection(this.attachSpinner, editor, key, 3505572354124389711L);
        key = LogMessageBuilder.putSelection(this.barrelSpinner, editor, key, 3505572298289814863L);
        key = LogMessageBuilder.putSelection(this.bulletSpinner, editor, key, 3505572238160272719L);
        key = LogMessageBuilder.putSelection(this.resourceSpinner, editor, key, 3505572173735763279L);
        key = LogMessageBuilder.putSelection(this.resourceDetailSpinner, editor, key, 3505572074951515471L);
        key = LogMessageBuilder.putSelection(this.pathSpinner, editor, key, 3505571984757202255L);
        key = LogMessageBuilder.putSelection(this.lowQualitySpinner, editor, key, 3505571916037725519L);
        key = LogMessageBuilder.putSelection(this.tierSpinner, editor, key, 3505571868793085263L);
        key = LogMessageBuilder.putSelection(this.versionSpinner, editor, key, 3505571795778641231L);
        editor.putInt(LogMessageBuilder.putSelection(this.fpsSpinner, editor, key, 3505571739944066383L),
                this.colorSpinner.getSelectedItemPosition());
        String key2;
        boolean vip;
        if (MainApp.getInstance().isVip()) {
            key2 = StringDecoder.decode(3505571684109491535L);
            vip = true;
            editor.putBoolean(key2, vip);

        } else {
            key2 = StringDecoder.decode(3505571666929622351L);
            vip = false;
            editor.putBoolean(key2, vip);
        }
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restoring is skipped entirely until the marker key exists, so a first run keeps the
        // layout defaults. refreshPrefs runs after the restore, so its forced mapSpinner position
        // 2 overrides a restored map choice.
        if (this.prefs.contains(StringDecoder.decode(3505571649749753167L))) {
            LogMessageBuilder.restoreSelection(3505571572440341839L, this.prefs, 0, this.mapSpinner);
            LogMessageBuilder.restoreSelection(3505571495130930511L, this.prefs, 0, this.scopeSpinner);
            LogMessageBuilder.restoreSelection(3505571439296355663L, this.prefs, 0, this.weaponSpinner);
            LogMessageBuilder.restoreSelection(3505571353397009743L, this.prefs, 0, this.categorySpinner);
            LogMessageBuilder.restoreSelection(3505571284677533007L, this.prefs, 0, this.typeSpinner);
            LogMessageBuilder.restoreSelection(3505571237432892751L, this.prefs, 0, this.gameModeSpinner);
            LogMessageBuilder.restoreSelection(3505571168713416015L, this.prefs, 0, this.sightSpinner);
            LogMessageBuilder.restoreSelection(3505571117173808463L, this.prefs, 0, this.gripSpinner);
            LogMessageBuilder.restoreSelection(3505571074224135503L, this.prefs, 0, this.stockSpinner);
            LogMessageBuilder.restoreSelection(3505571031274462543L, this.prefs, 0, this.muzzleSpinner);
            LogMessageBuilder.restoreSelection(3505570988324789583L, this.prefs, 0, this.magSpinner);
            LogMessageBuilder.restoreSelection(3505570945375116623L, this.prefs, 0, this.cheekSpinner);
            LogMessageBuilder.restoreSelection(3505570889540541775L, this.prefs, 0, this.recoilSpinner);
            LogMessageBuilder.restoreSelection(3505570838000934223L, this.prefs, 0, this.magnifierSpinner);
            LogMessageBuilder.restoreSelection(3505570773576424783L, this.prefs, 0, this.attachSpinner);
            LogMessageBuilder.restoreSelection(3505570704856948047L, this.prefs, 0, this.barrelSpinner);
            LogMessageBuilder.restoreSelection(3505570649022373199L, this.prefs, 0, this.resourceSpinner);
            LogMessageBuilder.restoreSelection(3505570584597863759L, this.prefs, 0, this.resourceDetailSpinner);
            LogMessageBuilder.restoreSelection(3505570485813615951L, this.prefs, 0, this.pathSpinner);
            LogMessageBuilder.restoreSelection(3505570395619302735L, this.prefs, 0, this.bulletSpinner);
            LogMessageBuilder.restoreSelection(3505570335489760591L, this.prefs, 0, this.lowQualitySpinner);
            LogMessageBuilder.restoreSelection(3505570266770283855L, this.prefs, 0, this.tierSpinner);
            LogMessageBuilder.restoreSelection(3505570219525643599L, this.prefs, 0, this.versionSpinner);
            LogMessageBuilder.restoreSelection(3505570146511199567L, this.prefs, 0, this.fpsSpinner);
            LogMessageBuilder.restoreSelection(3505570090676624719L, this.prefs, 0, this.colorSpinner);
        }
        refreshPrefs();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The prefs must be opened before anything else here because onResume and onPause read
        // them. findViews must run before bindViews, which uses the bound fields and enables the
        // accept button.
        this.prefs = this.getActivity().getSharedPreferences("appDataBase120", Context.MODE_PRIVATE);
        this.registerAdListener();
        this.findViews(view);
        this.bindViews(view);
    }

    /**
     * When the fragment becomes visible in a pager, the map switch and map spinner are resynced
     * with the shared preferences. If this arrives before the views exist, the exception inside
     * refreshPrefs is swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.refreshPrefs();
        }
    }

    /**
     * Resyncs the map switch and mapSpinner with the shared resource-map and resolution settings,
     * then reattaches the switch listener. Any exception, including one from views that don't
     * exist yet, is ignored.
     */
    private void refreshPrefs() {
        try {
            final PubgSharePrefManager pubgSP = PubgSharePrefManager.Companion.getInstance(getContext());

            // CK 1. 地圖開關狀態
            boolean mapOff = !pubgSP.getPubgResourceMapSwitchStatus(false);
            boolean enabled = false;

            boolean wasEnabled = ResolutionPrefs.hasResolutionSetting(getContext());
            int mapPos = mapSpinner.getSelectedItemPosition();

            // Trace: with the resource map on, resolution is turned off and enabled stays false.
            // With it off and a saved resolution setting or a map position other than 2, enabled
            // follows isResolutionOn. With no saved setting and position 2, enabled stays false.
            // Whenever enabled is false, the spinner goes to position 2 and is locked.
            boolean shouldYield = wasEnabled || mapPos != 2;
            if (shouldYield) {
                if (mapOff) {
                    enabled = ResolutionPrefs.isResolutionOn(getContext());
                } else {
                    // 直接幫忙關閉
                    ResolutionPrefs.setResolutionOn(getContext(), false);
                    enabled = mapOff;
                }
            }

            if (!enabled) {
                mapSpinner.setSelection(2);
            }
            mapSpinner.setEnabled(enabled);
            // Any listener from an earlier refreshPrefs call is still attached at this point. A
            // change of checked state here therefore runs it before the new listener replaces it.
            mapSwitch.setChecked(enabled);
            mapSwitch.setOnCheckedChangeListener((sw, isChecked) -> {
                boolean resourceMapOn = pubgSP.getPubgResourceMapSwitchStatus(false);

                // Turning the switch on while the resource map is active first unchecks it. That
                // re-enters this listener through the else branch, locking the spinner at 2 and
                // clearing resolution, and then the conflict dialog opens. Confirm turns the
                // resource map off and checks the switch, which re-enters the listener through the
                // else branch and enables the spinner. Cancel keeps everything off.
                if (resourceMapOn && isChecked) {
                    mapSwitch.setChecked(false);
                    DialogHelper.showLayoutDialog(getContext(), R.layout.dialog_twobutton, (dialog, view) -> {
                        TextView title = view.findViewById(R.id.dialog_textview_title);
                        TextView message = view.findViewById(R.id.dialog_textview_message);
                        Button cancel = view.findViewById(R.id.dialog_btn_cancel);
                        Button confirm = view.findViewById(R.id.dialog_btn_confirm);
                        title.setText(R.string.dialog_conflict_title);
                        message.setText(R.string.dialog_conflict_message);
                        cancel.setText(R.string.dialog_conflict_cancel);
                        confirm.setText(R.string.dialog_conflict_confirm);
                        cancel.setOnClickListener(v -> {
                            mapSwitch.setChecked(false);
                            ResolutionPrefs.setResolutionOn(getContext(), false);
                            dialog.dismiss();
                        });
                        confirm.setOnClickListener(v -> {
                            pubgSP.setPubgResourceMapSwitch(false);
                            mapSwitch.setChecked(true);
                            mapSpinner.setEnabled(true);
                            ResolutionPrefs.setResolutionOn(getContext(), true);
                            dialog.dismiss();
                        });
                    });
                } else {
                    // 開關狀態改變
                    mapSpinner.setEnabled(isChecked);
                    ResolutionPrefs.setResolutionOn(getContext(), isChecked);
                    if (!isChecked)
                        mapSpinner.setSelection(2);
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Each of these helpers builds an absolute path as the root from
     * LogMessageBuilder.appendRootPath plus the relative path set by applyVersion. acceptAndStart
     * refuses to continue before resourcesReady, so by the time the helpers are used the
     * configuration, sight, game-data and weapon paths have been set.
     */
    private String gameDataFile() {
        StringBuilder sb = new StringBuilder();
        LogMessageBuilder.appendRootPath(sb);
        return sb.append(gameDataPath).toString();
    }

    private String detailFile() {
        StringBuilder sb = new StringBuilder();
        LogMessageBuilder.appendRootPath(sb);
        return sb.append(detailPath).toString();
    }

    private String weaponFile() {
        StringBuilder sb = new StringBuilder();
        LogMessageBuilder.appendRootPath(sb);
        return sb.append(weaponPath).toString();
    }

    private String configFile() {
        StringBuilder sb = new StringBuilder();
        LogMessageBuilder.appendRootPath(sb);
        return sb.append(configPath).toString();
    }

    private String sightFile() {
        StringBuilder sb = new StringBuilder();
        LogMessageBuilder.appendRootPath(sb);
        return sb.append(sightPath).toString();
    }

    /**
     * Called from onViewCreated and paired with removeListener in onDestroy. Registration is what
     * lets onAdClosed resume a deferred accept.
     */
    private void registerAdListener() {
        AdsController.getInstance().addListener(this);
        AdsController.getInstance().updateNoShowCount();
    }

    /**
     * Returns whether the game's background processes should be killed before launch. It always
     * kills when the MMKV "use_pubg_type" value was not 3 or when anything throws. Otherwise it
     * kills only if the spinner signature differs from the previous call's. The method stores 3
     * every time, so the first launch from this screen kills and later ones compare settings.
     */
    private boolean isKillNeeded() {
        boolean kill = true;
        boolean settingsUnchanged = false;

        try {
            // Starting with an int plus "" turns the whole expression into string concatenation.
            // The positions are joined digit by digit, so scope 0, map 2 and category 1 begin the
            // signature "021".
            String value = scopeSpinner.getSelectedItemPosition() + "" + mapSpinner .getSelectedItemPosition() + categorySpinner.getSelectedItemPosition() + typeSpinner  .getSelectedItemPosition() + sightSpinner.getSelectedItemPosition() + bulletSpinner.getSelectedItemPosition() + stockSpinner.getSelectedItemPosition() + resourceSpinner.getSelectedItemPosition() + resourceDetailSpinner.getSelectedItemPosition() + pathSpinner.getSelectedItemPosition() + magSpinner.getSelectedItemPosition() + attachSpinner.getSelectedItemPosition() + cheekSpinner.getSelectedItemPosition() + recoilSpinner.getSelectedItemPosition() + magnifierSpinner.getSelectedItemPosition() + barrelSpinner.getSelectedItemPosition() + muzzleSpinner.getSelectedItemPosition() + gripSpinner.getSelectedItemPosition() + versionSpinner.getSelectedItemPosition() + tierSpinner.getSelectedItemPosition() + fpsSpinner.getSelectedItemPosition() + colorSpinner.getSelectedItemPosition() + lowQualitySpinner.getSelectedItemPosition() + weaponSpinner.getSelectedItemPosition() + gameModeSpinner.getSelectedItemPosition();

            // 與上次的選項比較
            settingsUnchanged = TextUtils.equals(lastSettings, value);

            // 更新最後一次的選項
            lastSettings = value;

            int oldType = MmkvPrefs.Companion.getInstance().getInt("use_pubg_type", 0);
            MmkvPrefs.Companion.getInstance().putInt("use_pubg_type", 3);
            if(oldType != 3){
                kill = true;
                Log.e("GfxPubg120Fragment", "[isNeedKillBackgroundPUBG] kill: " + kill);
            } else {
                kill = !settingsUnchanged;
                Log.e("GfxPubg120Fragment", "[isNeedKillBackgroundPUBG]kill:" + kill + " strCurrent:" + value + " oldstrCurrent:" + lastSettings);
            }
        } catch (Exception e) {
            // 如果拿不到就都關
            kill = true;
        }
        return kill;
    }

    /**
     * True when any of the resource-map, sight or weapon-detail switches is on. launchGame uses it
     * to decide on the capture request, and startGame uses it to decide whether to start the
     * floating overlay.
     */
    private boolean hasMapFeatures() {
        PubgSharePrefManager sp = PubgSharePrefManager.Companion.getInstance(BasicConfig.getInstance().getContext());
        return sp.getPubgResourceMapSwitchStatus(false)
                || sp.getPubgSightSwitchStatus(false)
                || sp.getWeaponDetailSwitchStatus(false);
    }

    /**
     * Checks storage access first, so a missing grant requests it and stops without touching
     * files. Next it requires a chosen build and resolves the package for gameVersion. An
     * uninstalled package gets a dialog that can open the store. Otherwise it applies the option
     * setters for the build, copies the weapon asset, restyles the button, records the map flag
     * and launches.
     */
    private void acceptAndStart() {
        try {
            if (!StorageAccess.hasStorageAccess(getActivity())) {
                StorageAccess.requestStorageAccess(getActivity(), MainActivity.REQUEST_FILE_PICK);
                return;
            }

            String pkgName = StringDecoder.decode(3505956495999343951L);
            if (!resourcesReady) {
                Toast.makeText(getActivity(), StringDecoder.decode(3505955941948562767L), Toast.LENGTH_SHORT).show();
                return;
            }

            if (gameVersion == 2) pkgName = StringDecoder.decode(3505956431574834511L);
            if (gameVersion == 3) pkgName = StringDecoder.decode(3505956324200652111L);
            if (gameVersion == 4) pkgName = StringDecoder.decode(3505956246891240783L);
            if (gameVersion == 5) pkgName = StringDecoder.decode(3505956165286862159L);
            if (gameVersion == 6) pkgName = StringDecoder.decode(3505956096567385423L);
            if (gameVersion == 7) pkgName = StringDecoder.decode(3505956023552941391L);
            Logger.log("GfxPubg120Fragment", "[onClickAccept]gamePkgName:" + pkgName);

            if (!CustomUtils.isPackageInstalled(getActivity(), pkgName)) {
                String targetPkg = pkgName;
                DialogHelper.showLayoutDialog(getActivity(), R.layout.dialog_twobutton, new DialogHelper.DialogCallback() {
                    @Override
                    public void onDialogReady(AlertDialog dialog, View view) {
                        dialog.setCanceledOnTouchOutside(false);
                        ((TextView) view.findViewById(R.id.dialog_textview_title))
                                .setText(R.string.dialog_not_installed_title);
                        ((TextView) view.findViewById(R.id.dialog_textview_message))
                                .setText(R.string.msg_pubg_not_installed);
                        ((Button) view.findViewById(R.id.dialog_btn_cancel))
                                .setText(R.string.dialog_not_installed_cancel);
                        ((Button) view.findViewById(R.id.dialog_btn_confirm))
                                .setText(R.string.dialog_not_installed_store);

                        ((Button) view.findViewById(R.id.dialog_btn_cancel))
                                .setOnClickListener(new DialogDismissListener3(dialog));

                        ((Button) view.findViewById(R.id.dialog_btn_confirm))
                                .setOnClickListener(v -> {
                                    dialog.dismiss();
                                    CustomUtils.openStore(getActivity(), targetPkg, "", "");
                                });
                    }
                });
            } else {
                // The order matters. applyLowQualityFlag runs first because later methods read
                // lowQualityMode. applyTypeSettings rewrites the config block and can set
                // defaultValue before applyBarrelSettings reads it. applyTierWarnings runs after
                // applyFpsSettings so its sightFile copy is the one kept.
                if (gameVersion == 1 || gameVersion == 2 || gameVersion == 3
                        || gameVersion == 4 || gameVersion == 5 || gameVersion == 6) {
                    applyLowQualityFlag();
                    applyTypeSettings();
                    applyFovDetail();
                    // Inside this branch the condition holds only for gameVersion 2, which takes
                    // applySightSettings. Versions 1 and 3 to 6 take applyMapSettings.
                    if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                            && gameVersion != 5 && gameVersion != 6) {
                        applySightSettings();
                    } else {
                        applyMapSettings();
                    }
                    applyBarrelSettings();
                    applyResourceSettings();
                    applyResourceDetail();
                    applyStockSettings();
                    applyScopeSettings();
                    applyColorSettings();
                    applyGripDetail();
                    applyCheekSettings();
                    applyAttachDetail();
                    applyCategorySettings();
                    applyTierSettings();
                    applyGripSettings();
                    applyMuzzleDetail();
                    applyAttachSettings();
                    applyStockDetail();
                    applyFpsSettings();
                    applyTierWarnings();
                } else if (gameVersion == 7) {
                    applyLowQualityFlag();
                    applyWeaponSettings();
                    applyMapSettings();
                    applyPathSettings();
                    applyGameModeSettings();
                    applyResourceLevel();
                    applyFovSettings();
                    applyMagnifierSettings();
                    applyVersionSettings();
                    applyMuzzleSettings();
                    applyMagDetail();
                    applyMagSettings();
                }

                copyAssets();

                acceptButton.setText(getString(R.string.btn_start));
                tintAcceptButton();
                applyCategoryOrDefault();
                launchGame(pkgName);
            }
        } catch (Exception e) {
            Logger.log("GfxPubg120Fragment", e.toString());
        }
    }

    /**
     * typeSpinner positions 1 to 4 pick a set of values for up to five keys plus an optional
     * game-data asset. Versions 1, 3, 4 and 5 share one table, version 6 has its own, and version
     * 7 never writes the fifth key. For versions 1, 3, 4 and 5, position 4 only copies the asset.
     * Position 0, higher positions and gameVersion 2 write nothing.
     */
    private void applyMapSettings() {
        String s1 = StringDecoder.decode(3505588756604493135L);
        String s2 = StringDecoder.decode(3505588589100768591L);
        String s3 = StringDecoder.decode(3505588421597044047L);
        String s4 = StringDecoder.decode(3505588245503384911L);
        String s5 = StringDecoder.decode(3505588077999660367L);

        switch (typeSpinner.getSelectedItemPosition()) {
            case 1:
                if (gameVersion == 1 || gameVersion == 3 || gameVersion == 4 || gameVersion == 5) {
                    replaceSettingValue(s5, StringDecoder.decode(3505587841776459087L));
                    replaceSettingValue(s1, StringDecoder.decode(3505586935538359631L));
                    replaceSettingValue(s2, StringDecoder.decode(3505586914063523151L));
                    replaceSettingValue(s3, StringDecoder.decode(3505586892588686671L));
                    replaceSettingValue(s4, StringDecoder.decode(3505586871113850191L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505586849639013711L));
                    }
                } else if (gameVersion == 7) {
                    replaceSettingValue(s1, StringDecoder.decode(3505586836754111823L));
                    replaceSettingValue(s2, StringDecoder.decode(3505586823869209935L));
                    replaceSettingValue(s3, StringDecoder.decode(3505586810984308047L));
                    replaceSettingValue(s4, StringDecoder.decode(3505586798099406159L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505586785214504271L));
                    }
                } else if (gameVersion == 6) {
                    replaceSettingValue(s5, StringDecoder.decode(3505586772329602383L));
                    replaceSettingValue(s1, StringDecoder.decode(3505585866091502927L));
                    replaceSettingValue(s2, StringDecoder.decode(3505585844616666447L));
                    replaceSettingValue(s3, StringDecoder.decode(3505585823141829967L));
                    replaceSettingValue(s4, StringDecoder.decode(3505585801666993487L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505585780192157007L));
                    }
                }
                break;
            case 2:
                if (gameVersion == 1 || gameVersion == 3 || gameVersion == 4 || gameVersion == 5) {
                    replaceSettingValue(s5, StringDecoder.decode(3505585767307255119L));
                    replaceSettingValue(s1, StringDecoder.decode(3505584861069155663L));
                    replaceSettingValue(s2, StringDecoder.decode(3505584839594319183L));
                    replaceSettingValue(s3, StringDecoder.decode(3505584818119482703L));
                    replaceSettingValue(s4, StringDecoder.decode(3505584796644646223L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505584775169809743L));
                    }
                } else if (gameVersion == 7) {
                    replaceSettingValue(s1, StringDecoder.decode(3505584762284907855L));
                    replaceSettingValue(s2, StringDecoder.decode(3505584749400005967L));
                    replaceSettingValue(s3, StringDecoder.decode(3505584736515104079L));
                    replaceSettingValue(s4, StringDecoder.decode(3505584723630202191L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505584710745300303L));
                    }
                } else if (gameVersion == 6) {
                    replaceSettingValue(s5, StringDecoder.decode(3505584697860398415L));
                    replaceSettingValue(s1, StringDecoder.decode(3505583791622298959L));
                    replaceSettingValue(s2, StringDecoder.decode(3505583770147462479L));
                    replaceSettingValue(s3, StringDecoder.decode(3505583748672625999L));
                    replaceSettingValue(s4, StringDecoder.decode(3505583727197789519L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505583705722953039L));
                    }
                }
                break;
            case 3:
                if (gameVersion == 1 || gameVersion == 3 || gameVersion == 4 || gameVersion == 5) {
                    replaceSettingValue(s5, StringDecoder.decode(3505583692838051151L));
                    replaceSettingValue(s1, StringDecoder.decode(3505582786599951695L));
                    replaceSettingValue(s2, StringDecoder.decode(3505582765125115215L));
                    replaceSettingValue(s3, StringDecoder.decode(3505582743650278735L));
                    replaceSettingValue(s4, StringDecoder.decode(3505582722175442255L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505582700700605775L));
                    }
                } else if (gameVersion == 7) {
                    replaceSettingValue(s1, StringDecoder.decode(3505582687815703887L));
                    replaceSettingValue(s2, StringDecoder.decode(3505582674930801999L));
                    replaceSettingValue(s3, StringDecoder.decode(3505582662045900111L));
                    replaceSettingValue(s4, StringDecoder.decode(3505582649160998223L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505582636276096335L));
                    }
                } else if (gameVersion == 6) {
                    replaceSettingValue(s5, StringDecoder.decode(3505582623391194447L));
                    replaceSettingValue(s1, StringDecoder.decode(3505581717153094991L));
                    replaceSettingValue(s2, StringDecoder.decode(3505581695678258511L));
                    replaceSettingValue(s3, StringDecoder.decode(3505581674203422031L));
                    replaceSettingValue(s4, StringDecoder.decode(3505581652728585551L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505581631253749071L));
                    }
                }
                break;
            case 4:
                if (gameVersion == 1 || gameVersion == 3 || gameVersion == 4 || gameVersion == 5) {
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505581618368847183L));
                    }
                } else if (gameVersion == 7) {
                    replaceSettingValue(s1, StringDecoder.decode(3505581605483945295L));
                    replaceSettingValue(s2, StringDecoder.decode(3505581592599043407L));
                    replaceSettingValue(s3, StringDecoder.decode(3505581579714141519L));
                    replaceSettingValue(s4, StringDecoder.decode(3505581566829239631L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505581553944337743L));
                    }
                } else if (gameVersion == 6) {
                    replaceSettingValue(s5, StringDecoder.decode(3505581541059435855L));
                    replaceSettingValue(s1, StringDecoder.decode(3505580634821336399L));
                    replaceSettingValue(s2, StringDecoder.decode(3505580613346499919L));
                    replaceSettingValue(s3, StringDecoder.decode(3505580591871663439L));
                    replaceSettingValue(s4, StringDecoder.decode(3505580570396826959L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505580548921990479L));
                    }
                }
                break;
        }
    }

    /**
     * Writes one key from versionSpinner positions 1 and 2. Its only caller is the version 1 to 6
     * branch, so the gameVersion guard always holds there. On API 24 and lower, applyVersion pins
     * the spinner to position 1, so that value is written on every accept.
     */
    private void applyFovDetail() {
        String targetKey = StringDecoder.decode(3505591513973497167L);
        switch (versionSpinner.getSelectedItemPosition()) {
            case 1:
                if (gameVersion == 1 || gameVersion == 2 || gameVersion == 3
                        || gameVersion == 4 || gameVersion == 5 || gameVersion == 6) {
                    replaceSettingValue(targetKey, StringDecoder.decode(3505591337879838031L));
                }
                break;
            case 2:
                if (gameVersion == 1 || gameVersion == 2 || gameVersion == 3
                        || gameVersion == 4 || gameVersion == 5 || gameVersion == 6) {
                    replaceSettingValue(targetKey, StringDecoder.decode(3505591324994936143L));
                }
                break;
        }
    }

    /**
     * Position 0 writes a value too, so this key is rewritten on every accept for gripSpinner
     * positions 0 to 3. The category listener resets grip to 0 for categories 0 and 1.
     */
    private void applyGripDetail() {
        String key = StringDecoder.decode(3505593910565248335L);
        int sel = gripSpinner.getSelectedItemPosition();
        if (sel == 0) {
            replaceSettingValue(key, StringDecoder.decode(3505593777421262159L));
        } else if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505593747356491087L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505593717291720015L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505593687226948943L));
        }
    }

    /**
     * Only barrelSpinner positions 1 and 2 write. Position 0 keeps the file's current value.
     */
    private void applyStockDetail() {
        String key = StringDecoder.decode(3505590852548533583L);
        int sel = barrelSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505590624915266895L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505590594850495823L));
        }
    }

    /**
     * Writes from muzzleSpinner positions 1 to 3. Categories 0 and 1 reset muzzle to 0 and lock
     * it, so in those categories the key is left unchanged.
     */
    private void applyAttachDetail() {
        String key = StringDecoder.decode(3505591312110034255L);
        int sel = muzzleSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505591196145917263L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505591183261015375L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505591170376113487L));
        }
    }

    /**
     * The version 1 to 6 setter for magnifierSpinner positions 1 to 3. applyMagDetail reads the
     * same spinner for version 7.
     */
    private void applyMuzzleDetail() {
        String key = StringDecoder.decode(3505592291362577743L);
        int sel = magnifierSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505592072319245647L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505592042254474575L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505592012189703503L));
        }
    }

    /**
     * Version 7 counterpart of applyMuzzleDetail, with the same spinner and range and a different
     * key.
     */
    private void applyMagDetail() {
        String key = StringDecoder.decode(3505591982124932431L);
        int sel = magnifierSpinner.getSelectedItemPosition();
        if (sel == 1) {
            replaceSettingValue(key, StringDecoder.decode(3505591870455782735L));
        } else if (sel == 2) {
            replaceSettingValue(key, StringDecoder.decode(3505591853275913551L));
        } else if (sel == 3) {
            replaceSettingValue(key, StringDecoder.decode(3505591836096044367L));
        }
    }

    /**
     * Reached only for gameVersion 2 because of the check in acceptAndStart. The inner guards
     * therefore always pass when this runs. gameModeSpinner positions 1 to 5 each write five keys
     * and, unless lowQualityMode is set, copy a game-data asset. Position 0 writes nothing.
     */
    private void applySightSettings() {
        String key1 = StringDecoder.decode(3505580536037088591L);
        String key2 = StringDecoder.decode(3505580368533364047L);
        String key3 = StringDecoder.decode(3505580201029639503L);
        String key4 = StringDecoder.decode(3505580024935980367L);
        String key5 = StringDecoder.decode(3505579857432255823L);

        switch (gameModeSpinner.getSelectedItemPosition()) {
            case 1:
                if (gameVersion == 2) {
                    replaceSettingValue(key5, StringDecoder.decode(3505579621209054543L));
                    replaceSettingValue(key1, StringDecoder.decode(3505578714970955087L));
                    replaceSettingValue(key2, StringDecoder.decode(3505578693496118607L));
                    replaceSettingValue(key3, StringDecoder.decode(3505578672021282127L));
                    replaceSettingValue(key4, StringDecoder.decode(3505578650546445647L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505578629071609167L));
                    }
                }
                break;
            case 2:
                if (gameVersion == 2) {
                    replaceSettingValue(key5, StringDecoder.decode(3505578611891739983L));
                    replaceSettingValue(key1, StringDecoder.decode(3505577705653640527L));
                    replaceSettingValue(key2, StringDecoder.decode(3505577684178804047L));
                    replaceSettingValue(key3, StringDecoder.decode(3505577662703967567L));
                    replaceSettingValue(key4, StringDecoder.decode(3505577641229131087L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505577619754294607L));
                    }
                }
                break;
            case 3:
                if (gameVersion == 2) {
                    replaceSettingValue(key5, StringDecoder.decode(3505577602574425423L));
                    replaceSettingValue(key1, StringDecoder.decode(3505576696336325967L));
                    replaceSettingValue(key2, StringDecoder.decode(3505576674861489487L));
                    replaceSettingValue(key3, StringDecoder.decode(3505576653386653007L));
                    replaceSettingValue(key4, StringDecoder.decode(3505576631911816527L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505576610436980047L));
                    }
                }
                break;
            case 4:
                if (gameVersion == 2) {
                    replaceSettingValue(key5, StringDecoder.decode(3505576593257110863L));
                    replaceSettingValue(key1, StringDecoder.decode(3505575687019011407L));
                    replaceSettingValue(key2, StringDecoder.decode(3505575674134109519L));
                    replaceSettingValue(key3, StringDecoder.decode(3505575661249207631L));
                    replaceSettingValue(key4, StringDecoder.decode(3505575648364305743L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505575635479403855L));
                    }
                }
                break;
            case 5:
                if (gameVersion == 2) {
                    replaceSettingValue(key5, StringDecoder.decode(3505575622594501967L));
                    replaceSettingValue(key1, StringDecoder.decode(3505574716356402511L));
                    replaceSettingValue(key2, StringDecoder.decode(3505574703471500623L));
                    replaceSettingValue(key3, StringDecoder.decode(3505574690586598735L));
                    replaceSettingValue(key4, StringDecoder.decode(3505574677701696847L));
                    if (!lowQualityMode) {
                        copyMapAsset(StringDecoder.decode(3505574664816794959L));
                    }
                }
                break;
        }
    }

    /**
     * categorySpinner chooses one of several stored blocks, and writeSettingBlock then writes the
     * chosen block into the config head and tail. Versions 1, 3, 4, 5 and 6 share one block per
     * position and version 2 has its own. Any other version returns without writing. Every path
     * that reaches the final write has assigned a block.
     */
    private void applyTypeSettings() {
        long key = 0L;
        switch (categorySpinner.getSelectedItemPosition()) {
            case 0:
                // Categories 0 and 1 also reset resourceSpinner to 0 here. applyResourceSettings,
                // which runs later in the same accept, then writes its position-0 set.
                resourceSpinner.setSelection(0);
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505759846626729295L;
                } else {
                    key = 3505767929755180367L;
                }
                break;
            case 1:
                resourceSpinner.setSelection(0);
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505744255895444815L;
                } else {
                    key = 3505751763498278223L;
                }
                break;
            case 2:
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505728665164160335L;
                } else {
                    key = 3505736748292611407L;
                }
                break;
            case 3:
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505712455957585231L;
                } else {
                    // Position 3 for these versions calls writeSettingBlock here and returns. The
                    // effect is the same as assigning the block and falling through.
                    writeSettingBlock(StringDecoder.decode(3505720582035709263L));
                    return;
                }
                break;
            case 4:
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505695954693233999L;
                } else {
                    key = 3505704329879461199L;
                }
                break;
            case 5:
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505679307399994703L;
                } else {
                    key = 3505687579507006799L;
                }
                break;
            case 6:
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5 && gameVersion != 6) {
                    if (gameVersion != 2) return;
                    key = 3505662161890549071L;
                } else {
                    key = 3505671035292982607L;
                }
                break;
            case 7:
                // Position 7 is the only category where version 6 leaves the shared table and gets
                // its own block. Versions 1, 3, 4 and 5 still share the block below.
                if (gameVersion != 1 && gameVersion != 3 && gameVersion != 4
                        && gameVersion != 5) {
                    if (gameVersion != 2) {
                        if (gameVersion != 6) return;
                        key = 3505636520935791951L;
                    } else {
                        key = 3505644904711953743L;
                    }
                } else {
                    key = 3505653288488115535L;
                }
                break;
            default:
                return;
        }
        writeSettingBlock(StringDecoder.decode(key));
    }

}
