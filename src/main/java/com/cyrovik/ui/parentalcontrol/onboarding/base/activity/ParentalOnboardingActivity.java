/*
 * Runs a paged onboarding flow whose pages, page count and indicator visibility all come from an
 * OnboardingModel built for the position passed in the intent. onCreate reads the position,
 * attaches a pager adapter that asks the lazily built model for views, and keeps a page indicator
 * in step through a page-change listener. The close button just finishes the screen.
 */
package com.cyrovik.ui.parentalcontrol.onboarding.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import unnamed.ColorIds;
import unnamed.ColorUtils;
import unnamed.LayoutIds;
import unnamed.OnboardingBaseActivity;
import unnamed.OnboardingModel;
import unnamed.PageAdapterBase;
import unnamed.ProtectionStatus;
import unnamed.ScanLayoutIds;
import unnamed.WindowUtils;

public class ParentalOnboardingActivity extends OnboardingBaseActivity
{
    /**
     * The same key is written by createIntent and read by onCreate.
     */
    private static final String EXTRA_POSITION = "OnboardingPosition";
    public int position;

    public PageIndicatorView pageIndicator;
    public OnboardingModel model;

    /**
     * Builds the model on first use with whatever position holds at that moment and caches it, so
     * position must be set before the first call; onCreate reads it at the start for that reason.
     */
    public final OnboardingModel getModel()
    {
        if (model == null)
        {
            model = new OnboardingModel(position);
        }
        return model;
    }

    public static Intent createIntent(Context context, int position)
    {
        Intent intent = new Intent(context, ParentalOnboardingActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The orientation is set before super.onCreate, and only when protection is not active;
        // otherwise the manifest or the base class decides the orientation.
        if (!ProtectionStatus.isProtectionActive())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.ONBOARDING_LAYOUT);

        Intent intent = getIntent();
        // A missing extra gives position 0.
        position = intent.getIntExtra(EXTRA_POSITION, 0);

        ViewPager pager = findViewById(ScanLayoutIds.PAGER);
        // The adapter reaches getModel through getCount, so this must come after position is read,
        // or the cached model would be built with the default 0.
        pager.setAdapter(new OnboardingPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // The pageIndicator field is assigned below, but this callback fires only on later
                // page changes, so by then it is set.
                pageIndicator.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        pageIndicator = findViewById(ScanLayoutIds.PAGE_INDICATOR);
        pageIndicator.setCount(getModel().getPageCount());
        // The indicator always starts at the first page; position goes to the model and does not
        // pick the starting page.
        pageIndicator.setSelection(0);
        // Reads the model field directly, which relies on getModel on the line above having
        // already created it. INVISIBLE keeps the indicator's layout space, unlike GONE.
        pageIndicator.setVisibility(model.isIndicatorVisible(position) ? View.VISIBLE : View.INVISIBLE);

        findViewById(ScanLayoutIds.CLOSE_BUTTON).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // This flag has to be set for the window to paint the status bar colour set on the
            // next line.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowUtils.setStatusBarColor(window, ColorUtils.getColor(this, ColorIds.STATUS_BAR_COLOR));
        }
    }

    /**
     * Pages are plain Views: instantiateItem returns the view itself as the page key, which is why
     * isViewFromObject can compare by identity.
     */
    public class OnboardingPagerAdapter extends PageAdapterBase
    {
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The model builds the view for this index; the pager receives it only after it is
            // added to the container.
            View view = getModel().createPageView(container.getContext(), container, position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount()
        {
            return getModel().getPageCount();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Undoes the addView in instantiateItem when the pager drops a page that is out of
            // range.
            container.removeView((View) object);
        }
    }
}
