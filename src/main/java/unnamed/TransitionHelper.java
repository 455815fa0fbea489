/*
 * Wraps the android.transition platform API behind static methods that take and return plain
 * Object, so callers hold transitions, sets and scenes as opaque values and every method casts
 * them back before calling the platform. Factory methods build fades, short slides, bounds and
 * transform changes, ordered or parallel sets, scenes, or inflate a transition from a resource.
 * Other methods then configure those objects with targets, exclusions, listeners, epicenters and
 * delays. Two methods start them, either in place on a ViewGroup or by entering a Scene. Passing
 * an object not made by these factories or the platform fails with ClassCastException at the cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.transition.FadeAndShortSlide;

public abstract class TransitionHelper {

    /**
     * Both arguments must be platform objects, for example a set from createTransitionSet and a
     * transition from another factory here, or the casts throw.
     */
    public static void addTransition(Object transitionSet, Object transition) {
        ((TransitionSet) transitionSet).addTransition((Transition) transition);
    }

    /**
     * The distance is set after construction and replaces the slide's own default distance.
     */
    public static Object createFadeAndShortSlide(int type, float distance) {
        FadeAndShortSlide transition = new FadeAndShortSlide(type);
        transition.setDistance(distance);
        return transition;
    }

    public static void addTargetId(Object transition, int id) {
        ((Transition) transition).addTarget(id);
    }

    public static void setTransitionGroup(ViewGroup viewGroup, boolean transitionGroup) {
        viewGroup.setTransitionGroup(transitionGroup);
    }

    /**
     * A null listener adds nothing; otherwise one adapter forwards each of the five platform
     * callbacks unchanged to the matching TransitionCallbacks method, and storing it in
     * platformListener overwrites any adapter saved there by an earlier call.
     */
    public static void addTransitionListener(Object transition, final TransitionCallbacks listener) {
        if (listener == null) {
            return;
        }
        // The platform listener is kept on the callbacks object so it can be removed later.
        ((Transition) transition).addListener((Transition.TransitionListener) (listener.platformListener = new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {
                listener.onTransitionCancel(transition);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                listener.onTransitionEnd(transition);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                listener.onTransitionPause(transition);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                listener.onTransitionResume(transition);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                listener.onTransitionStart(transition);
            }
        }));
    }

    public static Object createFade(int fadingMode) {
        return new Fade(fadingMode);
    }

    public static void addTargetView(Object transition, View targetView) {
        ((Transition) transition).addTarget(targetView);
    }

    /**
     * Always true, so callers checking this never take a path without transitions.
     */
    public static boolean supportsTransitions() {
        return true;
    }

    /**
     * A null transition makes TransitionManager fall back to its default transition for the
     * changes made to viewGroup in the next frame.
     */
    public static void beginDelayedTransition(ViewGroup viewGroup, Object transition) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transition);
    }

    /**
     * The enter action runs when the scene is entered, for example through goScene, and is where
     * the view changes to animate are made.
     */
    public static Object createScene(ViewGroup viewGroup, Runnable enterAction) {
        Scene scene = new Scene(viewGroup);
        scene.setEnterAction(enterAction);
        return scene;
    }

    public static Object inflateTransition(Context context, int resource) {
        return TransitionInflater.from(context).inflateTransition(resource);
    }

    /**
     * ReparentingChangeBounds is a ChangeBounds subtype; reparent true lets the bounds change
     * follow a view that moves to another parent.
     */
    public static Object createChangeBounds(boolean reparent) {
        ChangeBounds changeBounds = new ReparentingChangeBounds();
        changeBounds.setReparent(reparent);
        return changeBounds;
    }

    /**
     * 1 and 0 match TransitionSet.ORDERING_SEQUENTIAL and ORDERING_TOGETHER, so true plays
     * children one after another and false plays them at once.
     */
    public static Object createTransitionSet(boolean ordered) {
        TransitionSet set = new TransitionSet();
        set.setOrdering(ordered ? 1 : 0);
        return set;
    }

    public static void goScene(Object scene, Object transition) {
        TransitionManager.go((Scene) scene, (Transition) transition);
    }

    public static Object createChangeTransform() {
        return new ChangeTransform();
    }

    /**
     * excluded true adds the id to the exclusion list and false removes it again.
     */
    public static void excludeTargetId(Object transition, int id, boolean excluded) {
        ((Transition) transition).excludeTarget(id, excluded);
    }

    /**
     * A null provider clears any epicenter callback; otherwise the epicenter rectangle is fetched
     * from the provider each time the transition asks for it.
     */
    public static void setEpicenterCallback(Object transition, final EpicenterCallbackProvider provider) {
        if (provider == null) {
            ((Transition) transition).setEpicenterCallback(null);
        } else {
            ((Transition) transition).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return provider.getEpicenter(transition);
                }
            });
        }
    }

    /**
     * Unlike createFadeAndShortSlide, no distance is set, so the slide keeps its default.
     */
    public static Object createSlide(int slideEdge) {
        return new FadeAndShortSlide(slideEdge);
    }

    public static void excludeTargetView(Object transition, View view, boolean excluded) {
        ((Transition) transition).excludeTarget(view, excluded);
    }

    /**
     * The delay is in milliseconds before the transition's animators start.
     */
    public static void setStartDelay(Object transition, long startDelay) {
        ((Transition) transition).setStartDelay(startDelay);
    }

}
