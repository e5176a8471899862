package base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the Compose screens (PromotionsActivity) and of the Hilt activity bases.
 */
public class BaseActivity extends FragmentActivity {
}
