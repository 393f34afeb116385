/*
 * Builds drawables from integer ids and caches their constant states behind weak references in a
 * process-wide singleton. getDrawable checks the cache first. On a miss it either composes the
 * drawable from StyleTable rows through ShapeFactory, recursing for the parts of a state drawable,
 * or decodes an image from the packed resource file on the class path and optionally scales it.
 * Successful results are cached by id, and release recycles the cached bitmaps and drops the
 * singleton so that the next getInstance starts over.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.ShapeFactory;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class DrawableCache
{
  private static DrawableCache instance = null;
  /**
   * Keyed by id only, so requested width and height are not part of the key. An entry whose state
   * has been collected is removed on the next lookup of that id.
   */
  private HashMap<Integer, WeakReference<Drawable.ConstantState>> cache = new HashMap();
  private Context context = null;

  private DrawableCache(Context context)
  {
    this.context = context;
  }

  /**
   * Only the first caller's context is kept; later calls return the existing instance and ignore
   * their argument until release clears it.
   */
  public static DrawableCache getInstance(Context context)
  {
    if (instance == null)
      instance = new DrawableCache(context);
    return instance;
  }

  public final Drawable getDrawable(int id)
  {
    // A value of -1 for both sizes means an image keeps its decoded size.
    return getDrawable(id, -1, -1);
  }

  public final Drawable getDrawable(int id, int width, int height)
  {
    // Negative ids, such as the -1 slots in StyleTable.codeTable, return null rather than failing.
    if (id < 0)
      return null;
    WeakReference reference = this.cache.get(id);
    if (reference != null)
    {
      Drawable.ConstantState cachedState = (Drawable.ConstantState)reference.get();
      // Each hit returns a new Drawable made from the shared state, not the same object as before.
      if (cachedState != null)
        return cachedState.newDrawable();
      this.cache.remove(id);
    }
    Object drawable = null;
    // Example: id 2005 gives group 2 and index 5, so codeTable[5] = {4005, 4006, -1, -1}. Id 4005
    // then gives group 4 and index 5, which builds a shape from colors[5], sizes[5] and
    // weights[5]. Ids in group 1, or in any group without a case, leave drawable null and are read
    // from the file.
    int group = id / 1000;
    int index = id % 1000;
    // ids in the 2000, 3000 and 4000 ranges are built from the style tables
    switch (group * 1000)
    {
    case 2000:
      int[] stateIds = StyleTable.codeTable[index];
      // Parts are fetched recursively with the same size, so each part is also cached under its
      // own id; -1 entries yield null parts.
      Drawable first = getDrawable(stateIds[0], width, height);
      Drawable second = getDrawable(stateIds[1], width, height);
      Drawable third = getDrawable(stateIds[2], width, height);
      Drawable fourth = getDrawable(stateIds[3], width, height);
      drawable = ShapeFactory.createStateDrawable(first, second, third, fourth);
      break;
    case 3000:
      int typeFlag = StyleTable.typeFlags[index];
      int[] palette = StyleTable.colorPalette[index];
      float[] positions = StyleTable.alphaTable[index];
      float[] bounds = StyleTable.resourceTable[index];
      drawable = ShapeFactory.createGradientDrawable(typeFlag, palette, positions, bounds[0], bounds[1], bounds[2], bounds[3]);
      break;
    case 4000:
      drawable = ShapeFactory.createShapeDrawable(StyleTable.colors[index], StyleTable.sizes[index], StyleTable.weights[index]);
    }
    if (drawable == null)
    {
      // data.bin starts with an index of 8-byte entries (offset, length), followed by the images
      InputStream resourceStream = ResourceConstants.class.getClassLoader().getResourceAsStream("res/drawable/data.bin");
      DataInputStream dataStream = new DataInputStream(resourceStream);
      try
      {
        // Example: id 1005 skips 40 bytes and reads its offset and length from bytes 40 to 47. The
        // gap below is then the offset minus 48, so the offset counts from the start of the file.
        int indexOffset = 8 * (id - 1000);
        int skipped;
        // skip may move fewer bytes than asked, so it is repeated on the remainder until a single
        // call covers it.
        for (int remaining = indexOffset; (skipped = (int)dataStream.skip(remaining)) < remaining; remaining -= skipped);
        int imageOffset = dataStream.readInt();
        int imageLength = dataStream.readInt();
        int gap = imageOffset - (8 + indexOffset);
        int gapSkipped;
        int gapRemaining;
        for (gapRemaining = gap; (gapSkipped = (int)dataStream.skip(gapRemaining)) < gapRemaining; gapRemaining -= gapSkipped);
        dataStream.mark(imageLength);
        Bitmap bitmap = BitmapFactory.decodeStream(dataStream);
        Rect padding = new Rect();
        Drawable loaded;
        // Nine-patch images are wrapped as they are; the requested width and height apply only to
        // plain bitmaps.
        if (bitmap.getNinePatchChunk() == null)
        {
          if ((-1 != height) && (-1 != width))
          {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the source itself when the size already matches, so
            // the source is recycled only when a new bitmap was made.
            if (scaled != bitmap)
              bitmap.recycle();
            loaded = new BitmapDrawable(this.context.getResources(), scaled);
          }
          else if ((-1 != height) && (-1 == width))
          {
            // Width follows the aspect ratio: a 200x100 bitmap asked for height 50 gives 200 / 100
            // * 50 = 100.
            int scaledWidth = (int)((float)bitmap.getWidth() / bitmap.getHeight() * height);
            Logger.log("img", "w=" + scaledWidth + ",h=" + height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, true);
            if (scaled != bitmap)
              bitmap.recycle();
            loaded = new BitmapDrawable(this.context.getResources(), scaled);
          }
          else if ((-1 != width) && (-1 == height))
          {
            // Height follows the aspect ratio: a 200x100 bitmap asked for width 50 gives 100 / 200
            // * 50 = 25.
            float scaledHeight = (float)bitmap.getHeight() / bitmap.getWidth() * width;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, (int)scaledHeight, true);
            if (scaled != bitmap)
              bitmap.recycle();
            BitmapDrawable scaledDrawable = new BitmapDrawable(this.context.getResources(), scaled);
            loaded = scaledDrawable;
          }
          else
          {
            BitmapDrawable plainDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
            loaded = plainDrawable;
          }
        }
        else
        {
          NinePatchDrawable ninePatch = new NinePatchDrawable(this.context.getResources(), bitmap, bitmap.getNinePatchChunk(), padding, null);
          loaded = ninePatch;
        }
        dataStream.close();
        resourceStream.close();
        drawable = loaded;
      }
      catch (IOException exception)
      {
        // On a read error nothing is cached and the method returns null.
        exception.printStackTrace();
        drawable = null;
      }
    }
    if (drawable != null)
      this.cache.put(id, new WeakReference(((Drawable)drawable).getConstantState()));
    return (Drawable)drawable;
  }

  public final void release()
  {
    Iterator iterator = this.cache.values().iterator();
    while (iterator.hasNext())
    {
      // States already collected are skipped. For each live bitmap state, the bitmap reached
      // through a fresh drawable is recycled.
      Drawable.ConstantState state = (Drawable.ConstantState)((WeakReference)iterator.next()).get();
      if (state == null)
        continue;
      Drawable drawable = state.newDrawable();
      if (!(drawable instanceof BitmapDrawable))
        continue;
      ((BitmapDrawable)drawable).getBitmap().recycle();
    }
    this.cache.clear();
    // Clearing the singleton makes the next getInstance build a fresh cache with the context it is
    // given.
    instance = null;
  }
}
