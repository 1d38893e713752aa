package app.ads.skip;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.command.CommandManager;

import com.landerex.gfxtool.R;

import java.util.Locale;

import androidx.annotation.Nullable;

/**
 * Skip control that counts down once per second and acts only after the countdown reaches zero.
 */
public class AdsSkipFragment extends Fragment {
    public static final String TAG = "AdsSkipFragment";

    public TextView skipButton;

    public int countdown = 5;
    public Handler handler = new Handler();

    public static AdsSkipFragment newInstance() {
        return new AdsSkipFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ads_skip_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so it cannot update skipButton after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        skipButton = view.findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during the countdown do nothing. Command 101 is invoked with null as the
                // default result.
                if (countdown == 0) {
                    CommandManager.invokeCommand(null, 101);
                }
            }
        });

        // A view made again goes on counting from the current value instead of adding a second
        // countdown, and reads Skip at once when the countdown has already ended.
        handler.removeCallbacksAndMessages(null);
        if (countdown > 0) {
            scheduleCountdown();
        } else {
            skipButton.setText("Skip");
        }
    }

    /**
     * Re-posts itself every second while countdown stays positive. Starting from 5, the label
     * reads Skip(4) down to Skip(1), then Skip after five seconds.
     */
    private void scheduleCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown > 0) {
                    String text = String.format(Locale.ENGLISH, "Skip(%d)", countdown);
                    skipButton.setText(text);

                    scheduleCountdown();
                }
                else {
                    skipButton.setText("Skip");
                }
            }
        }, 1000);
    }
}
