/*
 * Stand-in for the app's native "image-filter-lib" (its C source is not part of the project), built
 * for this machine by the pom (gcc) and found through java.library.path. It holds the filters that
 * com.velmebex.express.printer.util.ImageFloydFilter and ImageBlackWhiteFilter declare as external:
 * each turns the mutable bitmap it is given into printer dots in place, reading and writing the
 * pixels through Bitmap.getPixels/setPixels. Transparent pixels count as white paper.
 */
#include <jni.h>
#include <stdlib.h>

typedef void (*filter_fn)(jint *pixels, int width, int height);

static int gray_of(jint argb) {
    int a = (argb >> 24) & 0xff, r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
    int gray = (r * 299 + g * 587 + b * 114) / 1000;
    return (gray * a + 255 * (255 - a)) / 255;
}

static jint opaque(int gray) {
    return (jint) (0xff000000u | ((unsigned) gray << 16) | ((unsigned) gray << 8) | (unsigned) gray);
}

static void gray(jint *pixels, int width, int height) {
    for (int i = 0; i < width * height; i++) pixels[i] = opaque(gray_of(pixels[i]));
}

static void black_white(jint *pixels, int width, int height) {
    for (int i = 0; i < width * height; i++) pixels[i] = opaque(gray_of(pixels[i]) < 128 ? 0 : 255);
}

/* Floyd-Steinberg error diffusion: 7/16 right, 3/16 below left, 5/16 below, 1/16 below right. */
static void floyd(jint *pixels, int width, int height) {
    int *level = malloc(sizeof(int) * (size_t) width * (size_t) height);
    if (level == NULL) return;
    for (int i = 0; i < width * height; i++) level[i] = gray_of(pixels[i]);
    for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
            int i = y * width + x;
            int out = level[i] < 128 ? 0 : 255;
            int error = level[i] - out;
            pixels[i] = opaque(out);
            if (x + 1 < width) level[i + 1] += error * 7 / 16;
            if (y + 1 < height) {
                if (x > 0) level[i + width - 1] += error * 3 / 16;
                level[i + width] += error * 5 / 16;
                if (x + 1 < width) level[i + width + 1] += error / 16;
            }
        }
    }
    free(level);
}

static void apply(JNIEnv *env, jobject bitmap, filter_fn filter) {
    jclass type = (*env)->GetObjectClass(env, bitmap);
    jint width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, type, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, type, "getHeight", "()I"));
    if (width <= 0 || height <= 0) return;
    jintArray array = (*env)->NewIntArray(env, width * height);
    if (array == NULL) return;
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, type, "getPixels", "([IIIIIII)V"),
                           array, 0, width, 0, 0, width, height);
    if ((*env)->ExceptionCheck(env)) return;
    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    filter(pixels, width, height);
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, type, "setPixels", "([IIIIIII)V"),
                           array, 0, width, 0, 0, width, height);
}

JNIEXPORT void JNICALL Java_com_velmebex_express_printer_util_ImageFloydFilter_floyd(JNIEnv *env, jobject self, jobject bitmap) {
    apply(env, bitmap, floyd);
}

JNIEXPORT void JNICALL Java_com_velmebex_express_printer_util_ImageBlackWhiteFilter_grayFilter(JNIEnv *env, jobject self, jobject bitmap) {
    apply(env, bitmap, gray);
}

JNIEXPORT void JNICALL Java_com_velmebex_express_printer_util_ImageBlackWhiteFilter_blackWhiteFilter(JNIEnv *env, jobject self, jobject bitmap) {
    apply(env, bitmap, black_white);
}
