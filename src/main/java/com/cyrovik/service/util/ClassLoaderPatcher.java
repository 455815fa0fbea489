package com.cyrovik.service.util;

import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends a native library directory to the search path of a PathClassLoader by reflection, so
 * libraries there can be loaded by name. Every failure is logged and swallowed; the loader then
 * stays unchanged.
 */
public class ClassLoaderPatcher {
  private final static String TAG = "ClassLoaderPatcher";
  private static final String ZIP_SEPARATOR = "!/";
  private final ClassLoader loader;

  public ClassLoaderPatcher(ClassLoader loader) {
    this.loader = loader;
  }

  /**
   * Path used below API level 23, where the path list keeps a plain File array. The new directory
   * goes after the existing ones, so libraries already reachable keep priority.
   */
  private void patchNativeLibraryDirectories(File libDir, Object pathList) throws UnsupportedEncodingException, IllegalAccessException, NoSuchFieldException {
    Field fieldNames = pathList.getClass().getDeclaredField(decodeString(0));
    fieldNames.setAccessible(true);

    Object libDirValues = fieldNames.get(pathList);
    // A null array means there is nothing to extend, so the loader is left as is.
    if (libDirValues == null) {
      Log.d(TAG, decodeString(1));
      return;
    }

    File[] libDirs = {libDir};

    int n1 = Array.getLength(libDirValues);
    int n2 = Array.getLength(libDirs);
    // A new array is needed because Java arrays cannot grow; for example, 2 existing entries plus
    // 1 new gives a length of 3.
    Object resultArray = Array.newInstance(File.class, n1 + n2);
    System.arraycopy(libDirValues, 0, resultArray, 0, n1);
    System.arraycopy(libDirs, 0, resultArray, n1, n2);
    fieldNames.set(pathList, resultArray);
  }

  /**
   * Path used from API level 23 on, where entries are element objects built by a factory method of
   * the path list. That method takes one argument from API level 26 and three below it.
   */
  private void patchNativeLibraryPathElements(File libDir, Object pathList, PathClassLoader pathClassLoader) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
    Field fieldNames = pathList.getClass().getDeclaredField(decodeString(2));
    fieldNames.setAccessible(true);

    Object libDirValues = fieldNames.get(pathList);
    if (libDirValues == null) {
      Log.d(TAG, decodeString(3));
      return;
    }

    List<File> libDirs = new ArrayList<>();
    libDirs.add(libDir);

    Log.d(TAG, decodeString(4));
    Object resultArray;
    String methodName = decodeString(5);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Log.d(TAG, decodeString(6));
      Method method = pathList.getClass().getDeclaredMethod(methodName, List.class);
      method.setAccessible(true);
      resultArray = method.invoke(pathList, libDirs);
    } else {
      Log.d(TAG, decodeString(7));
      Method method = pathList.getClass().getDeclaredMethod(methodName, List.class, List.class, ClassLoader.class);
      method.setAccessible(true);
      // The null argument is a list slot the method may fill; its contents are never read here.
      resultArray = method.invoke(pathList, libDirs, null, pathClassLoader);
    }
    if (resultArray == null) {
      Log.d(TAG, decodeString(8));
      return;
    }

    Log.d(TAG, decodeString(9) + Array.get(resultArray, 0));

    int n1 = Array.getLength(libDirValues);
    int n2 = Array.getLength(resultArray);
    // The element type of the merged array must match the field's declared array type, and that
    // type differs between the two API ranges, so it is picked by API level.
    Object sumArray = Array.newInstance(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
            Class.forName(decodeString(10)) :
            Class.forName(decodeString(11)), n1 + n2);
    // Existing elements come first and the new ones are appended, as in the older path.
    System.arraycopy(libDirValues, 0, sumArray, 0, n1);
    System.arraycopy(resultArray, 0, sumArray, n1, n2);
    fieldNames.set(pathList, sumArray);
  }

  public String getNativeLibrarySubdirInApkFile(File apkFile) throws UnsupportedEncodingException {
    // Only the device's preferred ABI is used, so the path points at one architecture directory
    // inside the APK.
    String arch = Build.SUPPORTED_ABIS[0];
    return apkFile.getAbsolutePath() + decodeString(12) + decodeString(13) + decodeString(14) + arch;
  }

  public void insertLibraryPath(File libraryPath) throws UnsupportedEncodingException {
    Log.d(TAG, decodeString(15) + loader);
    Log.d(TAG, decodeString(16) + libraryPath.getAbsolutePath() + decodeString(17));

    // Only a PathClassLoader has the layout this reflection expects; any other loader is left
    // alone.
    if (!(loader instanceof PathClassLoader)) {
      Log.d(TAG, decodeString(18));
      return;
    }
    Log.d(TAG, decodeString(19));
    PathClassLoader pathClassLoader = (PathClassLoader) loader;
    try {
      // The path list field is declared on the superclass, not on PathClassLoader itself.
      Class clazz = pathClassLoader.getClass().getSuperclass();
      if (clazz == null) {
        Log.d(TAG, decodeString(20));
        return;
      }
      Log.d(TAG, decodeString(21) + clazz.getCanonicalName());

      Field fieldPathList = clazz.getDeclaredField(decodeString(22));
      fieldPathList.setAccessible(true);
      Object pathList = fieldPathList.get(pathClassLoader);
      if (pathList == null) {
        Log.d(TAG, decodeString(23));
        return;
      }
      Log.d(TAG, decodeString(24) + pathList);

      // Versions before API level 23 have no element objects, so the directory array is patched
      // instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Log.d(TAG, decodeString(25));
        patchNativeLibraryPathElements(libraryPath, pathList, pathClassLoader);
        return;
      }

      Log.d(TAG, decodeString(26));
      patchNativeLibraryDirectories(libraryPath, pathList);
    } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | NoSuchFieldException | IllegalAccessException e) {
      Log.e(TAG, decodeString(27), e);
    }
  }


  private static byte[] encodedStrings = null;
  private static SparseArray<String> stringCache = null;
  private static String charsetName = null;

  /**
   * Returns the string at index i from the table below and caches it in a SparseArray after the
   * first call. The table starts with two bytes per index holding a little-endian offset into the
   * same array.
   */
  private static String decodeString(int i) throws UnsupportedEncodingException {
    if (encodedStrings == null) {
      encodedStrings = new byte[] {56,0,81,0,115,0,-115,0,-80,0,-57,0,-40,0,-23,0,-6
              ,0,15,1,29,1,76,1,110,1,113,1,117,1,119,1,-123,1,-112,1,-108,1,-83,1,-61
              ,1,-40,1,-22,1,-13,1,6,2,18,2,56,2,93,2,20,98,109,120,101,122,105,64,101
              ,110,126,109,126,117,72,101,126,105,111,120,99,126,101,105,127,68,11,4
              ,17,12,19,0,41,12,7,23,4,23,28,33,12,23,0,6,17,10,23,12,0,22,69,12,22,69
              ,11,16,9,9,68,94,41,38,51,46,49,34,11,46,37,53,38,53,62,23,38,51,47,2,43
              ,34,42,34,41,51,52,-101,-41,-40,-51,-48,-49,-36,-11,-48,-37,-53,-40,-53
              ,-64,-23,-40,-51,-47,-4,-43,-36,-44,-36,-41,-51,-54,-103,-48,-54,-103
              ,-41,-52,-43,-43,-104,-110,-55,-27,-17,-19,-22,-29,-92,-44,-27,-16,-20
              ,-63,-24,-31,-23,-31,-22,-16,-9,-86,-86,-86,-29,-98,-110,-104,-106,-93
              ,-110,-121,-101,-74,-97,-106,-98,-106,-99,-121,-128,-4,-71,-97,-123
              ,-126,-117,-52,-126,-119,-101,-52,-83,-68,-91,-62,-62,-62,-51,-120,-82
              ,-76,-77,-70,-3,-78,-79,-71,-3,-100,-115,-108,-13,-13,-13,-38,-128,-85
              ,-71,-18,-85,-94,-85,-93,-85,-96,-70,-67,-18,-13,-13,-18,-96,-69,-94,-94
              ,55,116,95,77,26,95,86,95,87,95,84,78,0,26,6,76,73,68,94,65,67,6,91,81
              ,91,92,77,69,6,108,77,80,120,73,92,64,100,65,91,92,12,102,73,92,65,94,77
              ,100,65,74,90,73,90,81,109,68,77,69,77,70,92,88,29,24,21,15,16,18,87,10
              ,0,10,13,28,20,87,61,28,1,41,24,13,17,53,16,10,13,93,60,21,28,20,28,23
              ,13,89,122,116,71,40,45,38,65,111,79,1,46,35,49,49,46,45,35,38,39,48,120
              ,98,-70,-7,-34,-61,-43,-62,-60,-39,-34,-41,-112,-90,-117,-117,-117,-71
              ,-17,-50,-43,-127,-64,-127,-47,-64,-43,-55,-127,-62,-51,-64,-46,-46,-127
              ,-51,-50,-64,-59,-60,-45,-128,-115,-47,-21,-72,-24,-7,-20,-16,-72,-5
              ,-12,-7,-21,-21,-72,-12,-9,-7,-4,-3,-22,-71,-30,-91,-125,-122,-109,-124
              ,-42,-107,-102,-105,-123,-123,-42,-97,-123,-42,-104,-125,-102,-102
              ,-41,-4,-86,-126,-103,-51,-98,-104,-99,-120,-97,-51,-114,-127,-116,-98
              ,-98,-41,-51,-41,-81,-66,-85,-73,-109,-74,-84,-85,-44,-106,-89,-78,-82
              ,-26,-86,-81,-75,-78,-26,-81,-75,-26,-88,-77,-86,-86,-25,59,96,81,68,88
              ,16,92,89,67,68,10,16,1,116,69,80,71,76,77,74,67,4,74,69,80,77,82,65,104
              ,77,70,86,69,86,93,116,69,80,76,97,72,65,73,65,74,80,87,10,10,10,42,94
              ,111,122,109,102,103,96,105,46,96,111,122,103,120,107,66,103,108,124
              ,111,124,119,74,103,124,107,109,122,97,124,103,107,125,32,32,32,117,62
              ,5,10,9,7,14,75,31,4,75,10,8,8,14,24,24,75,8,7,10,24,24,75,7,4,10,15,14
              ,25,74};
    }

    if (stringCache == null) {
      stringCache = new SparseArray<>();
    } else {
      try {
        String s = stringCache.get(i);
        if (s != null)
          return s;
      } catch (Exception e) {
        // Fall through
      }
    }

    // Each index owns two bytes at 2*i and 2*i+1, the low and high bytes of the offset.
    int pos1 = i << 1;
    int pos2 = pos1 + 1;
    int high = encodedStrings[pos2];
    int low    = encodedStrings[pos1];
    int first_low      = high & 0xff;
    int first_high    = low & 0xff;
    pos1         = (first_low << 8) + first_high;
    // The per-string key comes from both offset bytes XORed with 0x34, so each string has its own
    // key.
    int sign = (first_high ^ first_low ^ 0x34) & 0xff;
    first_low  = encodedStrings[pos1];
    first_high = first_low & 0xff ^ sign;
    // A set top bit means the length takes a second byte: the low seven bits come from the first
    // byte and the next byte supplies the higher bits.
    if ((first_high & 0x80) != 0) {
      pos1++;
      first_low  = encodedStrings[pos1];
      first_high = (first_high & 0x7f) + ((first_low & 0xff ^ sign) << 7);
    }

    byte[] encoded = new byte[first_high];
    pos1++;
    // Every payload byte is XORed with the same key; no terminator is read, since the length is
    // known.
    for (int ix = 0; ix < first_high; pos1++, ix++) {
      encoded[ix] = (byte)(encodedStrings[pos1] ^ sign);
    }

    if (charsetName == null) {
      byte[] charsetArray = new byte[] {85,84,70,45,56};
      charsetName = new String(charsetArray);
    }
    String value = new String(encoded,charsetName);
    try {
      stringCache.put(i, value);
    } catch (Exception e) {
      // Fall through
    }

    return value;
  }
}
