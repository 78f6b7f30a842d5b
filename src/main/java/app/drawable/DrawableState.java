/*
 * Holds the constant state that StateDrawable instances built by newDrawable share: child
 * drawables, their state sets and copied attributes such as alpha, tint and padding. A child is
 * either live in drawables or pending as a constant state in drawableCache. Pending children are
 * created one at a time by getChild or all at once by createCachedChildren. The copy constructor
 * turns each source child that has a constant state into a pending entry, so the copy later builds
 * its own instance. addChild appends a child and clears every cached size, padding and dimension
 * flag.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.StateSet;

import app.AppHelpers;

import android.util.LongSparseArray;

import themes.ThemeSupport;

/**
 * Shared constant state of a container drawable: its children, their cached constant
 * states, per-child state sets and the copied drawing attributes.
 */
public final class DrawableState extends Drawable.ConstantState
{
    public int changingConfigurations;
    public int baseChangingConfigurations;
    public int density;
    public Rect padding;
    /**
     * Maps a child index to a Drawable.ConstantState that has not yet been turned into a drawable,
     * and becomes null once its entries have been used up.
     */
    public SparseArray drawableCache;
    /**
     * Number of used slots in drawables, which may have a larger capacity.
     */
    public int childCount;
    public boolean attributesUpdated;
    public boolean stateShareable;
    public boolean computedConstantSize;
    public int intrinsicWidth;
    public int intrinsicHeight;
    public int minimumWidth;
    public int minimumHeight;
    public boolean hasDimension;
    public int dimension;
    public boolean hasStateful;
    /**
     * A slot is null while its child is still pending in drawableCache.
     */
    public Drawable drawables[];
    public boolean mutated;
    public int alpha;
    public ColorFilter colorFilter;
    public boolean autoMirrored;
    public boolean dither;
    public ColorStateList tint;
    public PorterDuff.Mode tintMode;
    public boolean initialized;
    public boolean visible;
    public int layoutDirection;
    public int level;
    public boolean paddingValid;
    public boolean hasMipMap;
    public boolean filterBitmap;
    /**
     * stateSets[i] is the state set that getChildIndexForState matches against child i, and it is
     * kept the same length as drawables.
     */
    public int stateSets[][];
    public Resources resources;
    /**
     * Every child created or added by this state gets this as its Drawable.Callback.
     */
    public final ChildDrawableContainer callback;
    public LongSparseArray growArray;
    public SparseArray constantStateCache;

    /**
     * Copies drawableState when it is non-null, otherwise builds an empty state with room for 10
     * children. res takes priority over the source's resources.
     */
    public DrawableState(DrawableState drawableState, StateDrawable container, Resources res)
    {
        mutated = false;
        initialized = false;
        visible = true;
        alpha = 0;
        level = 0;
        callback = container;
        Resources sourceResources;
        int resolvedDensity;
        if (res != null)
            sourceResources = res;
        else
        if (drawableState != null)
            sourceResources = drawableState.resources;
        else
            sourceResources = null;
        resources = sourceResources;
        if (drawableState != null)
            resolvedDensity = drawableState.density;
        else
            resolvedDensity = 0;
        // A given Resources overrides the source density; for example, res with densityDpi 480
        // gives density 480 even if the source had 320.
        if (res != null)
            resolvedDensity = res.getDisplayMetrics().densityDpi;
        // Zero means no density was known, so it falls back to 160, the platform's default
        // density.
        if (resolvedDensity == 0)
            resolvedDensity = 160;
        density = resolvedDensity;
        if (drawableState != null)
        {
            baseChangingConfigurations = drawableState.baseChangingConfigurations;
            changingConfigurations = drawableState.changingConfigurations;
            attributesUpdated = true;
            stateShareable = true;
            mutated = drawableState.mutated;
            initialized = drawableState.initialized;
            visible = drawableState.visible;
            layoutDirection = drawableState.layoutDirection;
            alpha = drawableState.alpha;
            level = drawableState.level;
            autoMirrored = drawableState.autoMirrored;
            colorFilter = drawableState.colorFilter;
            dither = drawableState.dither;
            tint = drawableState.tint;
            tintMode = drawableState.tintMode;
            filterBitmap = drawableState.filterBitmap;
            hasMipMap = drawableState.hasMipMap;
            // Padding and sizes are pixel values for the source density, so they are copied only
            // when the densities agree; otherwise their flags stay false.
            if (drawableState.density == density)
            {
                if (drawableState.paddingValid)
                {
                    Rect rect;
                    // A valid padding may be null, and the copy keeps that null; otherwise the
                    // copy gets its own Rect, so changing it does not change the source.
                    if (drawableState.padding != null)
                        rect = new Rect(drawableState.padding);
                    else
                        rect = null;
                    padding = rect;
                    paddingValid = true;
                }
                if (drawableState.computedConstantSize)
                {
                    intrinsicWidth = drawableState.intrinsicWidth;
                    intrinsicHeight = drawableState.intrinsicHeight;
                    minimumWidth = drawableState.minimumWidth;
                    minimumHeight = drawableState.minimumHeight;
                    computedConstantSize = true;
                }
            }
            if (drawableState.hasDimension)
            {
                dimension = drawableState.dimension;
                hasDimension = true;
            }
            if (drawableState.hasStateful)
                hasStateful = true;
            Drawable sourceDrawables[] = drawableState.drawables;
            // The new array keeps the source's capacity but starts empty, and each slot is filled
            // by the loop below or left pending in drawableCache.
            drawables = new Drawable[sourceDrawables.length];
            childCount = drawableState.childCount;
            // Cloning keeps the source's still-pending children, and the loop then adds the
            // constant states of the source's live children.
            if (drawableState.drawableCache != null)
                drawableCache = drawableState.drawableCache.clone();
            else
                drawableCache = new SparseArray(childCount);
            int count = childCount;
            int index = 0;
            while (index < count)
            {
                // A child with a constant state is cached so this state later builds its own
                // instance, while one without is shared as the same Drawable object.
                if (sourceDrawables[index] != null)
                {
                    Drawable.ConstantState constantState = sourceDrawables[index].getConstantState();
                    if (constantState != null)
                        drawableCache.put(index, constantState);
                    else
                        drawables[index] = sourceDrawables[index];
                }
                index++;
            }
        } else
        {
            // An empty state starts with room for 10 children, and addChild grows the capacity by
            // 10 at a time.
            drawables = new Drawable[10];
            childCount = 0;
        }
        SparseArray cache;
        // stateSets, growArray and constantStateCache are shared with the source, not
        // copied. Growing in addChild replaces stateSets, which ends that sharing for this
        // state.
        if (drawableState != null)
            stateSets = drawableState.stateSets;
        else
            stateSets = new int[drawables.length][];
        if (drawableState != null)
        {
            growArray = drawableState.growArray;
            cache = drawableState.constantStateCache;
        } else
        {
            growArray = new LongSparseArray();
            cache = new SparseArray();
        }
        constantStateCache = cache;
    }

    @Override
    public final boolean canApplyTheme()
    {
        int count = childCount;
        Drawable children[] = drawables;
        // Checks each live child directly, and for an empty slot checks its pending constant state
        // instead; returns true at the first child that can take a theme.
        for (int index = 0; index < count; index++)
        {
            if (children[index] != null)
            {
                Drawable drawable = children[index];
                if (ThemeSupport.canApplyTheme(drawable))
                    return true;
                continue;
            }
            Drawable.ConstantState constantState = (Drawable.ConstantState)drawableCache.get(index);
            if (constantState != null && constantState.canApplyTheme())
                return true;
        }

        return false;
    }

    /**
     * Creates all pending children first, since sizes need real drawables, then takes the largest
     * intrinsic and minimum width and height over the children. With zero children the intrinsic
     * sizes stay -1 and the minimums stay 0.
     */
    public final void computeConstantSize()
    {
        computedConstantSize = true;
        createCachedChildren();
        int count = childCount;
        Drawable children[] = drawables;
        intrinsicHeight = -1;
        intrinsicWidth = -1;
        minimumHeight = 0;
        minimumWidth = 0;
        for (int index = 0; index < count; index++)
        {
            Drawable drawable = children[index];
            int width = drawable.getIntrinsicWidth();
            if (width > intrinsicWidth)
                intrinsicWidth = width;
            int height = drawable.getIntrinsicHeight();
            if (height > intrinsicHeight)
                intrinsicHeight = height;
            int minWidth = drawable.getMinimumWidth();
            if (minWidth > minimumWidth)
                minimumWidth = minWidth;
            int minHeight = drawable.getMinimumHeight();
            if (minHeight > minimumHeight)
                minimumHeight = minHeight;
        }
    }

    /**
     * Turns every pending constant state into a live child in its own slot, then drops the cache,
     * so a second call does nothing.
     */
    public final void createCachedChildren()
    {
        if (drawableCache != null)
        {
            int size = drawableCache.size();
            int index = 0;
            while (index < size)
            {
                int key = drawableCache.keyAt(index);
                Drawable.ConstantState constantState = (Drawable.ConstantState)drawableCache.valueAt(index);
                Drawable children[] = drawables;
                // Each child gets its own instance built with this state's resources, the layout
                // direction on API 23+, and callback.
                Drawable drawable = constantState.newDrawable(resources);
                if (Build.VERSION.SDK_INT >= 23)
                    AppHelpers.setLayoutDirection(drawable, layoutDirection);
                // mutate keeps the new child from sharing mutable state with other drawables made
                // from the same constant state.
                Drawable mutated = drawable.mutate();
                mutated.setCallback(callback);
                children[key] = mutated;
                index++;
            }
            drawableCache = null;
        }
    }

    /**
     * Returns the live child at i, building it from drawableCache on first request, or null if
     * slot i is empty and has no pending entry. Building removes the cache entry, and the last
     * removal nulls the cache.
     */
    public final Drawable getChild(int i)
    {
        Drawable drawable = drawables[i];
        if (drawable != null)
            return drawable;
        if (drawableCache != null)
        {
            int cacheIndex = drawableCache.indexOfKey(i);
            // indexOfKey is negative when i has no pending entry.
            if (cacheIndex >= 0)
            {
                Drawable created = ((Drawable.ConstantState)drawableCache.valueAt(cacheIndex)).newDrawable(resources);
                if (Build.VERSION.SDK_INT >= 23)
                    AppHelpers.setLayoutDirection(created, layoutDirection);
                Drawable mutated = created.mutate();
                mutated.setCallback(callback);
                drawables[i] = mutated;
                drawableCache.removeAt(cacheIndex);
                if (drawableCache.size() == 0)
                    drawableCache = null;
                return mutated;
            }
        }
        return null;
    }

    @Override
    public final int getChangingConfigurations()
    {
        return baseChangingConfigurations | changingConfigurations;
    }

    /**
     * Returns the first child in index order whose set matches, or -1 if none does. For example,
     * with {pressed} at 0 and an empty set at 1, the state {pressed, enabled} gives 0, and
     * {enabled} gives 1 because an empty set matches any state.
     */
    public final int getChildIndexForState(int stateSet[])
    {
        int count = childCount;
        for (int index = 0; index < count; index++)
            if (StateSet.stateSetMatches(stateSets[index], stateSet))
                return index;

        return -1;
    }

    @Override
    public final Drawable newDrawable()
    {
        return new StateDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources res)
    {
        return new StateDrawable(this, res);
    }

    /**
     * Appends drawable at index childCount and returns that index. When the array is full,
     * drawables and stateSets both grow by 10, for example from 10 to 20 slots on the 11th child.
     */
    public final int addChild(Drawable drawable)
    {
        int index = childCount;
        if (index >= drawables.length)
        {
            int capacity = index + 10;
            Drawable grown[] = new Drawable[capacity];
            Drawable current[] = drawables;
            if (current != null)
                System.arraycopy(current, 0, grown, 0, index);
            drawables = grown;
            int grownStates[][] = new int[capacity][];
            // stateSets grows in step with drawables, so index i stays valid in both.
            System.arraycopy(stateSets, 0, grownStates, 0, index);
            stateSets = grownStates;
        }
        // The child is mutated, hidden and given the shared callback before it is stored.
        drawable.mutate();
        drawable.setVisible(false, true);
        drawable.setCallback(callback);
        drawables[index] = drawable;
        childCount = 1 + childCount;
        // The child's configuration changes are merged into this state's changing set.
        changingConfigurations |= drawable.getChangingConfigurations();
        // Clearing these flags keeps earlier padding, dimension and size values from being taken
        // as valid for the new set of children.
        hasDimension = false;
        hasStateful = false;
        padding = null;
        paddingValid = false;
        computedConstantSize = false;
        attributesUpdated = false;
        return index;
    }

}
