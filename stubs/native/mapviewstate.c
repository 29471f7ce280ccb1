/* Stands in for the native map renderer's camera (the state behind
 * com.autonavi.maprender.MapViewState), which can't be had. Each handle is one camera: zoom,
 * tilt, bearing, centre, viewport and matrices, with projections between the screen, the map
 * (pixels of the level-20 spherical Mercator world, 256 << 20 wide, y southwards) and
 * longitude/latitude. The matrices work on map offsets from the centre. Names and overloads
 * follow MapViewState's natives; see mapstub.h for what the engine stand-in shares. */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include "mapstub.h"

#define WORLD 268435456.0 /* 256 << 20 */
#define MIN_ZOOM 3
#define MAX_ZOOM 20
#define MAX_TILT 65.0
#define RAD (M_PI / 180.0)
#define EYE(c) (1.5 * (c)->height)

typedef struct {
    double zoom, tilt, bearing; /* level, degrees from straight down, degrees clockwise from north */
    double cx, cy;              /* centre, map pixels */
    int width, height, dpi;
    int custom_proj;
    double proj[16], mv[16], mvp[16]; /* column-major, as GL */
} camera;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static camera **live;
static int nlive, cap;

/* Locks and returns the camera of a live handle; on an unknown handle unlocks and gives NULL. */
static camera *get(jlong h)
{
    camera *c = (camera *) (intptr_t) h;
    int i;
    pthread_mutex_lock(&lock);
    for (i = 0; i < nlive; i++)
        if (live[i] == c && c)
            return c;
    pthread_mutex_unlock(&lock);
    return NULL;
}

static void done(void) { pthread_mutex_unlock(&lock); }

static void perspective(camera *c)
{
    double d = EYE(c), n = 1.0, f = 10.0 * d;
    memset(c->proj, 0, sizeof c->proj);
    c->proj[0] = 2.0 * d / c->width;
    c->proj[5] = 2.0 * d / c->height;
    c->proj[10] = -(f + n) / (f - n);
    c->proj[11] = -1.0;
    c->proj[14] = -2.0 * f * n / (f - n);
}

/* The eye is 1.5 viewport heights away: the camera looks at the centre from there, turned by the
 * bearing and leaning back by the tilt. One map pixel is 2^(zoom-20) screen pixels. */
static void refresh(camera *c)
{
    double s = pow(2.0, c->zoom - 20.0), d = EYE(c);
    double cb = cos(c->bearing * RAD), sb = sin(c->bearing * RAD);
    double ct = cos(c->tilt * RAD), st = sin(c->tilt * RAD);
    double *m = c->mv;
    int i, j, k;
    memset(m, 0, sizeof c->mv);
    m[0] = s * cb;       m[4] = s * sb;        m[8] = 0;       m[12] = 0;
    m[1] = s * sb * ct;  m[5] = -s * cb * ct;  m[9] = s * st;  m[13] = 0;
    m[2] = -s * sb * st; m[6] = s * cb * st;   m[10] = s * ct; m[14] = -d;
    m[15] = 1;
    if (!c->custom_proj)
        perspective(c);
    for (i = 0; i < 4; i++)
        for (j = 0; j < 4; j++) {
            double v = 0;
            for (k = 0; k < 4; k++)
                v += c->proj[k * 4 + i] * m[j * 4 + k];
            c->mvp[j * 4 + i] = v;
        }
}

static void defaults(camera *c)
{
    memset(c, 0, sizeof *c);
    c->zoom = 10;
    c->cx = c->cy = WORLD / 2;
    c->width = 1080;
    c->height = 1920;
    c->dpi = 480;
    refresh(c);
}

jlong mapstub_state_new(void)
{
    camera *c = malloc(sizeof *c);
    if (!c)
        return 0;
    defaults(c);
    pthread_mutex_lock(&lock);
    if (nlive == cap) {
        camera **grown = realloc(live, (cap ? cap * 2 : 16) * sizeof *live);
        if (!grown) {
            pthread_mutex_unlock(&lock);
            free(c);
            return 0;
        }
        live = grown;
        cap = cap ? cap * 2 : 16;
    }
    live[nlive++] = c;
    pthread_mutex_unlock(&lock);
    return (jlong) (intptr_t) c;
}

void mapstub_state_free(jlong h)
{
    camera *c = get(h);
    int i;
    if (!c)
        return;
    for (i = 0; i < nlive; i++)
        if (live[i] == c)
            live[i] = live[--nlive];
    done();
    free(c);
}

void mapstub_state_copy(jlong dst, jlong src)
{
    camera *s = get(src), copy;
    if (!s)
        return;
    copy = *s;
    done();
    camera *d = get(dst);
    if (!d)
        return;
    *d = copy;
    done();
}

void mapstub_state_set_viewport(jlong h, jint width, jint height)
{
    camera *c = get(h);
    if (!c)
        return;
    if (width > 0 && height > 0) {
        c->width = width;
        c->height = height;
        c->custom_proj = 0;
        refresh(c);
    }
    done();
}

/* map pixel (x, y, height z) -> screen pixel; gives 0 behind the eye */
static int to_screen(camera *c, double x, double y, double z, double *sx, double *sy)
{
    double p[4] = {x - c->cx, y - c->cy, z, 1}, q[4];
    int i;
    for (i = 0; i < 4; i++)
        q[i] = c->mvp[i] * p[0] + c->mvp[4 + i] * p[1] + c->mvp[8 + i] * p[2] + c->mvp[12 + i];
    if (q[3] <= 1e-9)
        return 0;
    *sx = (q[0] / q[3] + 1) * 0.5 * c->width;
    *sy = (1 - q[1] / q[3]) * 0.5 * c->height;
    return 1;
}

/* screen pixel -> map pixel on the ground: inverts the homography the MVP makes of the plane
 * z = 0 (with tilt up to 65 degrees the horizon stays off screen) */
static void to_map(camera *c, double sx, double sy, double *x, double *y)
{
    const double *m = c->mvp;
    double a = m[0], b = m[4], e = m[12];   /* clip x */
    double f = m[1], g = m[5], h = m[13];   /* clip y */
    double k = m[3], l = m[7], n = m[15];   /* clip w */
    double u = 2 * sx / c->width - 1, v = 1 - 2 * sy / c->height;
    /* solve (a - u k) X + (b - u l) Y = u n - e and (f - v k) X + (g - v l) Y = v n - h */
    double a1 = a - u * k, b1 = b - u * l, r1 = u * n - e;
    double a2 = f - v * k, b2 = g - v * l, r2 = v * n - h;
    double det = a1 * b2 - a2 * b1;
    double X, Y;
    if (fabs(det) < 1e-18) {
        *x = c->cx;
        *y = c->cy;
        return;
    }
    X = (r1 * b2 - r2 * b1) / det;
    Y = (a1 * r2 - a2 * r1) / det;
    *x = c->cx + X;
    *y = c->cy + Y;
}

static void to_geo(double x, double y, double *lng, double *lat)
{
    *lng = x / WORLD * 360.0 - 180.0;
    *lat = atan(sinh(M_PI * (1 - 2 * y / WORLD))) / RAD;
}

static void from_geo(double lng, double lat, double *x, double *y)
{
    double s;
    if (lat > 85.0511287798) lat = 85.0511287798;
    if (lat < -85.0511287798) lat = -85.0511287798;
    s = sin(lat * RAD);
    *x = (lng + 180.0) / 360.0 * WORLD;
    *y = (0.5 - log((1 + s) / (1 - s)) / (4 * M_PI)) * WORLD;
}

static void set_point(JNIEnv *env, jobject o, double x, double y, int ints)
{
    jclass cls;
    if (!o)
        return;
    cls = (*env)->GetObjectClass(env, o);
    if (ints) {
        (*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "x", "I"), (jint) lround(x));
        (*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "y", "I"), (jint) lround(y));
    } else {
        (*env)->SetFloatField(env, o, (*env)->GetFieldID(env, cls, "x", "F"), (jfloat) x);
        (*env)->SetFloatField(env, o, (*env)->GetFieldID(env, cls, "y", "F"), (jfloat) y);
    }
}

static void set_rect(JNIEnv *env, jobject r, int l, int t, int rt, int b)
{
    jclass cls;
    if (!r)
        return;
    cls = (*env)->GetObjectClass(env, r);
    (*env)->SetIntField(env, r, (*env)->GetFieldID(env, cls, "left", "I"), l);
    (*env)->SetIntField(env, r, (*env)->GetFieldID(env, cls, "top", "I"), t);
    (*env)->SetIntField(env, r, (*env)->GetFieldID(env, cls, "right", "I"), rt);
    (*env)->SetIntField(env, r, (*env)->GetFieldID(env, cls, "bottom", "I"), b);
}

#define FN(name) JNICALL Java_com_autonavi_maprender_MapViewState_##name
#define CAM(h, fail) camera *c = get(h); if (!c) return fail

/* --- create, free, bind --- */

JNIEXPORT jlong FN(b__IJ)(JNIEnv *env, jclass cls, jint mode, jlong engine)
{
    jlong h = mapstub_state_new(), view = mapstub_engine_view(engine, mode);
    if (view)
        mapstub_state_copy(h, view);
    return h;
}

JNIEXPORT void FN(b__J)(JNIEnv *env, jclass cls, jlong h) { mapstub_state_free(h); }

JNIEXPORT void FN(a__IJJ)(JNIEnv *env, jclass cls, jint id, jlong engine, jlong h)
{
    jlong view = mapstub_engine_view(engine, id);
    if (view && view != h)
        mapstub_state_copy(view, h);
}

JNIEXPORT void FN(g)(JNIEnv *env, jclass cls, jlong h)
{
    CAM(h, );
    refresh(c);
    done();
}

/* --- zoom (f/c), tilt (c/a), bearing (e/b), limits --- */

JNIEXPORT jfloat FN(f)(JNIEnv *env, jclass cls, jlong h)
{
    CAM(h, 0);
    jfloat v = (jfloat) c->zoom;
    done();
    return v;
}

JNIEXPORT void FN(c__JF)(JNIEnv *env, jclass cls, jlong h, jfloat zoom)
{
    CAM(h, );
    c->zoom = zoom < MIN_ZOOM ? MIN_ZOOM : zoom > MAX_ZOOM ? MAX_ZOOM : zoom;
    refresh(c);
    done();
}

JNIEXPORT jint FN(h)(JNIEnv *env, jclass cls, jlong h) { return MAX_ZOOM; }

JNIEXPORT jint FN(i)(JNIEnv *env, jclass cls, jlong h) { return MIN_ZOOM; }

JNIEXPORT jfloat FN(c__J)(JNIEnv *env, jclass cls, jlong h)
{
    CAM(h, 0);
    jfloat v = (jfloat) c->tilt;
    done();
    return v;
}

JNIEXPORT void FN(a__JF)(JNIEnv *env, jclass cls, jlong h, jfloat tilt)
{
    CAM(h, );
    c->tilt = tilt < 0 ? 0 : tilt > MAX_TILT ? MAX_TILT : tilt;
    refresh(c);
    done();
}

JNIEXPORT jfloat FN(e)(JNIEnv *env, jclass cls, jlong h)
{
    CAM(h, 0);
    jfloat v = (jfloat) c->bearing;
    done();
    return v;
}

JNIEXPORT void FN(b__JF)(JNIEnv *env, jclass cls, jlong h, jfloat bearing)
{
    CAM(h, );
    c->bearing = fmod(bearing, 360.0);
    if (c->bearing < 0)
        c->bearing += 360.0;
    refresh(c);
    done();
}

/* screen pixels per map pixel */
JNIEXPORT jfloat FN(d)(JNIEnv *env, jclass cls, jlong h)
{
    CAM(h, 0);
    jfloat v = (jfloat) pow(2.0, c->zoom - 20.0);
    done();
    return v;
}

/* --- centre, map pixels --- */

JNIEXPORT void FN(a__JLandroid_graphics_Point_2)(JNIEnv *env, jclass cls, jlong h, jobject p)
{
    CAM(h, );
    double x = c->cx, y = c->cy;
    done();
    set_point(env, p, x, y, 1);
}

JNIEXPORT void FN(a__JLandroid_graphics_PointF_2)(JNIEnv *env, jclass cls, jlong h, jobject p)
{
    CAM(h, );
    double x = c->cx, y = c->cy;
    done();
    set_point(env, p, x, y, 0);
}

static void set_centre(jlong h, double x, double y)
{
    CAM(h, );
    c->cx = x;
    c->cy = y;
    refresh(c);
    done();
}

JNIEXPORT void FN(a__JII)(JNIEnv *env, jclass cls, jlong h, jint x, jint y) { set_centre(h, x, y); }

JNIEXPORT void FN(a__JFF)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y) { set_centre(h, x, y); }

/* --- projections --- */

static void screen_to_map(JNIEnv *env, jlong h, double sx, double sy, jobject out, int geo)
{
    double x, y;
    CAM(h, );
    to_map(c, sx, sy, &x, &y);
    done();
    if (geo)
        to_geo(x, y, &x, &y);
    set_point(env, out, x, y, 0);
}

/* screen -> map */
JNIEXPORT void FN(a__JIILandroid_graphics_PointF_2)(JNIEnv *env, jclass cls, jlong h, jint x, jint y, jobject out)
{
    screen_to_map(env, h, x, y, out, 0);
}

/* screen -> longitude (x), latitude (y) */
JNIEXPORT void FN(b__JIILandroid_graphics_PointF_2)(JNIEnv *env, jclass cls, jlong h, jint x, jint y, jobject out)
{
    screen_to_map(env, h, x, y, out, 1);
}

/* longitude (x), latitude (y) -> screen */
JNIEXPORT void FN(b__JFFLandroid_graphics_PointF_2)(JNIEnv *env, jclass cls, jlong h, jfloat lng, jfloat lat, jobject out)
{
    double x, y, sx = 0, sy = 0;
    CAM(h, );
    from_geo(lng, lat, &x, &y);
    to_screen(c, x, y, 0, &sx, &sy);
    done();
    set_point(env, out, sx, sy, 0);
}

/* map (x, y, height z, all map pixels) -> screen */
JNIEXPORT void FN(a__JFFFLandroid_graphics_PointF_2)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y, jfloat z, jobject out)
{
    double sx = 0, sy = 0;
    CAM(h, );
    to_screen(c, x, y, z, &sx, &sy);
    done();
    set_point(env, out, sx, sy, 0);
}

/* map (x, y, map pixels) -> screen: the point at height 0 */
JNIEXPORT void FN(a__JFFLandroid_graphics_PointF_2)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y, jobject out)
{
    FN(a__JFFFLandroid_graphics_PointF_2)(env, cls, h, x, y, 0, out);
}

/* map float -> map int */
JNIEXPORT void FN(a__JFFLandroid_graphics_Point_2)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y, jobject out)
{
    CAM(h, );
    done();
    set_point(env, out, x, y, 1);
}

/* map -> screen int */
JNIEXPORT void FN(b__JFFLandroid_graphics_Point_2)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y, jobject out)
{
    double sx = 0, sy = 0;
    CAM(h, );
    to_screen(c, x, y, 0, &sx, &sy);
    done();
    set_point(env, out, sx, sy, 1);
}

/* --- viewport, rects, matrices, parameters --- */

/* {width, height, dpi} */
JNIEXPORT void FN(a__J_3I)(JNIEnv *env, jclass cls, jlong h, jintArray vp)
{
    jint v[3];
    if (!vp || (*env)->GetArrayLength(env, vp) < 3)
        return;
    (*env)->GetIntArrayRegion(env, vp, 0, 3, v);
    mapstub_state_set_viewport(h, v[0], v[1]);
    CAM(h, );
    if (v[2] > 0)
        c->dpi = v[2];
    done();
}

JNIEXPORT void FN(a__JLandroid_graphics_Rect_2)(JNIEnv *env, jclass cls, jlong h, jobject r)
{
    CAM(h, );
    int w = c->width, ht = c->height;
    done();
    set_rect(env, r, 0, 0, w, ht);
}

/* map bounds of what the viewport shows */
JNIEXPORT void FN(b__JLandroid_graphics_Rect_2)(JNIEnv *env, jclass cls, jlong h, jobject r)
{
    double xs[4], ys[4], l, t, rt, b;
    int i;
    CAM(h, );
    for (i = 0; i < 4; i++)
        to_map(c, (i & 1) ? c->width : 0, (i & 2) ? c->height : 0, &xs[i], &ys[i]);
    done();
    l = rt = xs[0];
    t = b = ys[0];
    for (i = 1; i < 4; i++) {
        l = fmin(l, xs[i]); rt = fmax(rt, xs[i]);
        t = fmin(t, ys[i]); b = fmax(b, ys[i]);
    }
    set_rect(env, r, (int) floor(l), (int) floor(t), (int) ceil(rt), (int) ceil(b));
}

/* sets the projection matrix (until the viewport changes) */
JNIEXPORT void FN(a__J_3F)(JNIEnv *env, jclass cls, jlong h, jfloatArray m)
{
    jfloat v[16];
    int i;
    if (!m || (*env)->GetArrayLength(env, m) < 16)
        return;
    (*env)->GetFloatArrayRegion(env, m, 0, 16, v);
    CAM(h, );
    for (i = 0; i < 16; i++)
        c->proj[i] = v[i];
    c->custom_proj = 1;
    refresh(c);
    done();
}

/* reads the model-view-projection matrix */
JNIEXPORT void FN(b__J_3F)(JNIEnv *env, jclass cls, jlong h, jfloatArray m)
{
    jfloat v[16];
    int i;
    if (!m || (*env)->GetArrayLength(env, m) < 16)
        return;
    CAM(h, );
    for (i = 0; i < 16; i++)
        v[i] = (jfloat) c->mvp[i];
    done();
    (*env)->SetFloatArrayRegion(env, m, 0, 16, v);
}

/* element pos of matrix type: 0 model-view-projection, 1 model-view, 2 projection */
JNIEXPORT jfloat FN(b__JII)(JNIEnv *env, jclass cls, jlong h, jint type, jint pos)
{
    jfloat v = 0;
    CAM(h, 0);
    if (pos >= 0 && pos < 16 && type >= 0 && type <= 2)
        v = (jfloat) (type == 0 ? c->mvp : type == 1 ? c->mv : c->proj)[pos];
    done();
    return v;
}

JNIEXPORT jfloat FN(b__JI)(JNIEnv *env, jclass cls, jlong h, jint index)
{
    return FN(b__JII)(env, cls, h, 0, index);
}

/* 0 zoom, 1 tilt, 2 bearing, 3/4 centre x/y, 5/6 viewport width/height, 7 dpi,
 * 8 screen pixels per map pixel */
JNIEXPORT jfloat FN(a__JI)(JNIEnv *env, jclass cls, jlong h, jint type)
{
    double v = 0;
    CAM(h, 0);
    switch (type) {
    case 0: v = c->zoom; break;
    case 1: v = c->tilt; break;
    case 2: v = c->bearing; break;
    case 3: v = c->cx; break;
    case 4: v = c->cy; break;
    case 5: v = c->width; break;
    case 6: v = c->height; break;
    case 7: v = c->dpi; break;
    case 8: v = pow(2.0, c->zoom - 20.0); break;
    }
    done();
    return (jfloat) v;
}
