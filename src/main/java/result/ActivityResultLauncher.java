/*
 * Starts an activity for its result through a retained headless ResultFragment placed on an
 * activity's or fragment's FragmentManager. Each launch draws a new request code and maps it to a
 * PublishSubject; the activity starts when the returned Observable is subscribed, and
 * onActivityResult emits one ActivityResult2 on the matching subject, completes it and drops the
 * code.
 */
package result;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Starts a screen for its result through a headless fragment; the result arrives once on the
 * returned Observable, which then completes.
 */
public class ActivityResultLauncher {

    private static final String TAG = "ActivityResultLauncher";

    private final ResultFragment fragment;

    public ActivityResultLauncher(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public ActivityResultLauncher(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private ActivityResultLauncher(FragmentManager manager) {
        // A fragment already added under TAG is reused, so every launcher on the same manager
        // shares its codes and pending subjects.
        ResultFragment found = (ResultFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new ResultFragment();
            // Committed at once so the fragment is attached before launch can start an activity,
            // even after state was saved.
            manager.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
        }
        fragment = found;
    }

    public Observable<ActivityResult2> launch(Intent intent) {
        return fragment.start(intent);
    }

    public Observable<ActivityResult2> startForResult(Intent intent) {
        return launch(intent);
    }

    public static class ResultFragment extends Fragment {

        private final SparseArray<PublishSubject<ActivityResult2>> subjects = new SparseArray<>();
        private int nextRequestCode = 1;

        public ResultFragment() {
            // Retaining the fragment keeps the subjects and the code counter across configuration
            // changes.
            setRetainInstance(true);
        }

        Observable<ActivityResult2> start(Intent intent) {
            PublishSubject<ActivityResult2> subject = PublishSubject.create();
            int requestCode = nextRequestCode++;
            subjects.put(requestCode, subject);
            // Each subscription starts the activity again under the same code; the first result to
            // arrive completes the subject and removes the code, so later results for it are
            // ignored.
            return subject.doOnSubscribe(d -> startActivityForResult(intent, requestCode));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            PublishSubject<ActivityResult2> subject = subjects.get(requestCode);
            if (subject != null) {
                subjects.remove(requestCode);
                subject.onNext(new ActivityResult2(resultCode, data));
                subject.onComplete();
            }
        }
    }
}
