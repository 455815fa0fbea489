package com.cyrovik.antivirus.lib.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Класс обеспечивает закрытие/скрытие панели управления на главном экране с помощью пальца
 */
public class CustomAppBarBehavior extends AppBarLayout.Behavior {

    public boolean isAtTop;

    public CustomAppBarBehavior() {
        super();
    }

    public CustomAppBarBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final AppBarLayout child, final View directTargetChild, final View target, final int nestedScrollAxes) {
        // True only when the bar's bottom equals its height, meaning it was fully expanded as the
        // gesture began; the flag is kept for the rest of the gesture.
        isAtTop = child.getHeight() - child.getBottom() == 0;
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * Реакция на перемещение пальцем по рецеклеру
     *
     * @param coordinatorLayout        - координатный разметчик, задействованный в лэйауте
     * @param child                    - экземпляр AppBarLayout разметки
     * @param target                   - элемент (view), по котором проходится скролл (прокрутка)
     * @param dxConsumed               - смещение палца по горизонтали
     * @param dyConsumed               - смещение палца по вертикали
     * @param dxUnconsumed             - объём смещения по горизонтали еще не обработанным объектом
     * @param dyUnconsumed             - объём смещения по оси у еще не обработанным объектом
     */
    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
                               final View target, final int dxConsumed, final int dyConsumed,
                               final int dxUnconsumed, int dyUnconsumed) {
        // Ослабляем не поглощённую списком прокрутку вверх
        if (dyUnconsumed < -3) {
            // Leftover upward scroll beyond 3 px is cut to a third before being passed on, for
            // example -12 becomes -4, so the bar follows the finger more slowly.
            dyUnconsumed /= 3;
        } else if (dyUnconsumed < 0) {
            // Small leftover upward values from -3 to -1 become -1, so the bar still moves by one
            // pixel; zero and downward values pass through unchanged.
            dyUnconsumed = -1;
        }
        // Панель была полностью раскрыта в начале прокрутки
        if (isAtTop && target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            recyclerView.stopScroll();
            recyclerView.stopNestedScroll(0);
        }
        // The parent receives the reduced dyUnconsumed, not the original value.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    // Поглощаем fling, если панель была полностью раскрыта
    @Override
    public boolean onNestedPreFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
                                    final View target, final float velocityX, final float velocityY) {
        // Returning true consumes the fling before the list sees it, but only when the bar was
        // fully expanded at the start of the scroll.
        return isAtTop;
    }

}
