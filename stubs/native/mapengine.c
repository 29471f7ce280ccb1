/* Stands in for the native map engine behind com.autonavi.maprender.MapEngine, the overlay classes
 * (NativeOverlayBase, NativeOverlay, OverlayManager) and com.autonavi.engine.NativeEngine, which
 * can't be had. It keeps plain per-handle state: engines, their attached views (each view's camera
 * is a mapviewstate.c camera), the data written in (blocks by type, named when the payload carries
 * a name), ints, flags, floats and strings by key, overlays and NativeEngine's clients. It calls
 * the Java side only when a call hands it the engine to call back (loadTiles). */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mapstub.h"

enum { K_BLOCK, K_INT, K_FLAG, K_FLOAT, K_STR, K_PAIR };
#define MAX_VIEWS 16
#define STYLE_INTS 31

typedef struct entry {
    int view, kind, key;
    char *name;
    jbyte *data;
    int len;
    double num;
    struct entry *next;
} entry;

typedef struct {
    int id, used, enabled, shown, layer, mode, pending;
    int rect[4];
    jlong cam;
} view;

typedef struct engine {
    char *path;
    int paused;
    jlong frames;
    view views[MAX_VIEWS];
    entry *entries;
    struct engine *next;
} engine;

typedef struct overlay {
    int view, index, visible, clickable, mode, state, size;
    engine *owner;
    struct overlay *next;
} overlay;

static pthread_mutex_t lk = PTHREAD_MUTEX_INITIALIZER;
static engine *engines;
static overlay *overlays;

#define LOCK pthread_mutex_lock(&lk)
#define UNLOCK pthread_mutex_unlock(&lk)
#define ME(name) JNICALL Java_com_autonavi_maprender_MapEngine_##name
#define ENG(h, fail) engine *e = find_engine(h); if (!e) { UNLOCK; return fail; }

/* mapviewstate.c's natives, called for the camera a view holds */
JNIEXPORT jfloat JNICALL Java_com_autonavi_maprender_MapViewState_f(JNIEnv *, jclass, jlong);
JNIEXPORT void JNICALL Java_com_autonavi_maprender_MapViewState_c__JF(JNIEnv *, jclass, jlong, jfloat);
JNIEXPORT void JNICALL Java_com_autonavi_maprender_MapViewState_b__JF(JNIEnv *, jclass, jlong, jfloat);
JNIEXPORT void JNICALL Java_com_autonavi_maprender_MapViewState_a__JII(JNIEnv *, jclass, jlong, jint, jint);
JNIEXPORT void JNICALL Java_com_autonavi_maprender_MapViewState_a__JLandroid_graphics_Point_2(JNIEnv *, jclass, jlong, jobject);

static engine *find_engine(jlong h)
{
    engine *e;
    for (e = engines; e; e = e->next)
        if ((jlong) (intptr_t) e == h)
            return e;
    return NULL;
}

static view *find_view(engine *e, int id)
{
    int i;
    for (i = 0; e && i < MAX_VIEWS; i++)
        if (e->views[i].used && e->views[i].id == id)
            return &e->views[i];
    return NULL;
}

static overlay *find_overlay(jlong h)
{
    overlay *o;
    for (o = overlays; o; o = o->next)
        if ((jlong) (intptr_t) o == h)
            return o;
    return NULL;
}

static char *dup_string(JNIEnv *env, jstring s)
{
    const char *c;
    char *copy;
    if (!s)
        return NULL;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static jbyte *dup_bytes(JNIEnv *env, jbyteArray a, int *len)
{
    jbyte *copy;
    *len = a ? (*env)->GetArrayLength(env, a) : 0;
    copy = malloc(*len + 1);
    if (a)
        (*env)->GetByteArrayRegion(env, a, 0, *len, copy);
    return copy;
}

/* The n-th entry of a kind and key in a view, NULL past the last. */
static entry *find(engine *e, int v, int kind, int key, int n)
{
    entry *x;
    for (x = e->entries; x; x = x->next)
        if (x->view == v && x->kind == kind && x->key == key && n-- == 0)
            return x;
    return NULL;
}

static entry *add(engine *e, int v, int kind, int key, char *name, jbyte *data, int len)
{
    entry *x = calloc(1, sizeof *x), **tail = &e->entries;
    x->view = v;
    x->kind = kind;
    x->key = key;
    x->name = name;
    x->data = data;
    x->len = len;
    while (*tail)
        tail = &(*tail)->next;
    *tail = x;
    if (kind == K_BLOCK && find_view(e, v))
        find_view(e, v)->pending++;
    return x;
}

/* The single entry of a kind and key, made when missing. */
static entry *slot(engine *e, int v, int kind, int key)
{
    entry *x = find(e, v, kind, key, 0);
    return x ? x : add(e, v, kind, key, NULL, NULL, 0);
}

/* Drops a view's entries of one kind, or of every kind when kind < 0. */
static void drop(engine *e, int v, int kind)
{
    entry **p = &e->entries, *x;
    while ((x = *p))
        if (x->view == v && (kind < 0 || x->kind == kind)) {
            *p = x->next;
            free(x->name);
            free(x->data);
            free(x);
        } else {
            p = &x->next;
        }
}

static void free_overlay(overlay *o)
{
    overlay **p;
    for (p = &overlays; *p; p = &(*p)->next)
        if (*p == o) {
            *p = o->next;
            free(o);
            return;
        }
}

/* Adds a written block; types 12 and 101 carry a length byte and a UTF-8 name before the data. */
static jint put_block(JNIEnv *env, jlong h, int id, int type, jbyteArray data, char *name)
{
    int len;
    jbyte *bytes;
    LOCK;
    ENG(h, (free(name), 0));
    bytes = dup_bytes(env, data, &len);
    if (!name && (type == 12 || type == 101) && len > 0 && (unsigned char) bytes[0] < len) {
        int n = (unsigned char) bytes[0];
        name = strndup((char *) bytes + 1, n);
        memmove(bytes, bytes + 1 + n, len - 1 - n);
        len -= 1 + n;
    }
    add(e, id, K_BLOCK, type, name, bytes, len);
    UNLOCK;
    return len > 0 ? len : 1;
}

jlong mapstub_engine_view(jlong h, jint id)
{
    jlong cam;
    view *v;
    LOCK;
    v = find_view(find_engine(h), id);
    cam = v ? v->cam : 0;
    UNLOCK;
    return cam;
}

/* --- engine: create, release, pause, frames --- */

JNIEXPORT jlong ME(a__Ljava_lang_String_2Ljava_lang_String_2I)(JNIEnv *env, jclass cls, jstring path, jstring key, jint flags)
{
    engine *e = calloc(1, sizeof *e);
    e->path = dup_string(env, path);
    LOCK;
    e->next = engines;
    engines = e;
    UNLOCK;
    return (jlong) (intptr_t) e;
}

JNIEXPORT void ME(a__JLcom_autonavi_maprender_MapEngine_2)(JNIEnv *env, jclass cls, jlong h, jobject callback) {}

JNIEXPORT void ME(a__J)(JNIEnv *env, jclass cls, jlong h)
{
    engine **p;
    overlay *o, *next;
    int i;
    LOCK;
    ENG(h, );
    for (p = &engines; *p != e; p = &(*p)->next)
        ;
    *p = e->next;
    for (i = 0; i < MAX_VIEWS; i++)
        if (e->views[i].used) {
            drop(e, e->views[i].id, -1);
            mapstub_state_free(e->views[i].cam);
        }
    for (o = overlays; o; o = next) {
        next = o->next;
        if (o->owner == e)
            free_overlay(o);
    }
    drop(e, 0, -1);
    free(e->path);
    free(e);
    UNLOCK;
}

static void set_paused(jlong h, int paused)
{
    LOCK;
    ENG(h, );
    e->paused = paused;
    UNLOCK;
}

JNIEXPORT void ME(y)(JNIEnv *env, jclass cls, jint id, jlong h) { set_paused(h, 1); }

JNIEXPORT void ME(z)(JNIEnv *env, jclass cls, jint id, jlong h) { set_paused(h, 0); }

/* Draws a frame unless paused: the views become ready (mode 2) and their written data is drawn. */
JNIEXPORT void ME(b__J)(JNIEnv *env, jclass cls, jlong h)
{
    int i;
    LOCK;
    ENG(h, );
    if (!e->paused) {
        e->frames++;
        for (i = 0; i < MAX_VIEWS; i++) {
            e->views[i].mode = 2;
            e->views[i].pending = 0;
        }
    }
    UNLOCK;
}

JNIEXPORT void ME(c__J)(JNIEnv *env, jclass cls, jlong h) {}

JNIEXPORT jlong ME(t)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    jlong frames;
    LOCK;
    ENG(h, 0);
    frames = e->frames;
    UNLOCK;
    return frames;
}

/* --- views --- */

JNIEXPORT jint ME(a__IJIIIIIIZ)(JNIEnv *env, jclass cls, jint id, jlong h, jint l, jint t, jint w, jint hh, jint x, jint y, jboolean flag)
{
    view *v;
    int i;
    LOCK;
    ENG(h, 0);
    v = find_view(e, id);
    for (i = 0; !v && i < MAX_VIEWS; i++)
        if (!e->views[i].used) {
            v = &e->views[i];
            memset(v, 0, sizeof *v);
            v->used = v->enabled = v->layer = v->mode = 1;
            v->id = id;
            v->cam = mapstub_state_new();
        }
    if (v) {
        v->rect[0] = l;
        v->rect[1] = t;
        v->rect[2] = l + w;
        v->rect[3] = t + hh;
        mapstub_state_set_viewport(v->cam, w, hh);
    }
    UNLOCK;
    return v ? 1 : 0;
}

JNIEXPORT void ME(w)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    view *v;
    LOCK;
    ENG(h, );
    if ((v = find_view(e, id))) {
        drop(e, id, -1);
        mapstub_state_free(v->cam);
        v->used = 0;
    }
    UNLOCK;
}

JNIEXPORT jlong ME(g__IJ)(JNIEnv *env, jclass cls, jint id, jlong h) { return mapstub_engine_view(h, id); }

JNIEXPORT jintArray ME(d__J)(JNIEnv *env, jclass cls, jlong h)
{
    jint ids[MAX_VIEWS];
    int i, n = 0;
    jintArray out;
    LOCK;
    ENG(h, NULL);
    for (i = 0; i < MAX_VIEWS; i++)
        if (e->views[i].used)
            ids[n++] = e->views[i].id;
    UNLOCK;
    out = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, out, 0, n, ids);
    return out;
}

JNIEXPORT jstring ME(e__IJ)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    char path[4096];
    LOCK;
    ENG(h, NULL);
    snprintf(path, sizeof path, "%s", e->path ? e->path : "");
    UNLOCK;
    return (*env)->NewStringUTF(env, path);
}

/* An int field of a view, or fail when there is no such view. */
#define VIEW_FIELD(name, field, type, fail) \
    JNIEXPORT type ME(name)(JNIEnv *env, jclass cls, jint id, jlong h) \
    { \
        view *v; \
        type r; \
        LOCK; \
        ENG(h, fail); \
        v = find_view(e, id); \
        r = v ? (type) (field) : fail; \
        UNLOCK; \
        return r; \
    }

VIEW_FIELD(f__IJ, !e->paused, jboolean, JNI_FALSE)
VIEW_FIELD(x, v->shown, jboolean, JNI_FALSE)
VIEW_FIELD(u, v->mode, jint, 0)
VIEW_FIELD(r, v->pending, jint, 0)
VIEW_FIELD(j, v->layer, jboolean, JNI_FALSE)
VIEW_FIELD(k, v->enabled, jboolean, JNI_FALSE)
VIEW_FIELD(l, v->shown && v->layer, jboolean, JNI_FALSE)

JNIEXPORT void ME(a__IZJ)(JNIEnv *env, jclass cls, jint id, jboolean enabled, jlong h)
{
    view *v;
    LOCK;
    ENG(h, );
    if ((v = find_view(e, id)))
        v->enabled = enabled;
    UNLOCK;
}

JNIEXPORT void ME(a__IJZ)(JNIEnv *env, jclass cls, jint id, jlong h, jboolean flag)
{
    view *v;
    LOCK;
    ENG(h, );
    if ((v = find_view(e, id)))
        v->layer = flag;
    UNLOCK;
}

/* o flushes a view onto the screen; n runs before a camera set and has nothing pending here */
JNIEXPORT void ME(o)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    view *v;
    LOCK;
    ENG(h, );
    if ((v = find_view(e, id)))
        v->shown = 1;
    UNLOCK;
}

JNIEXPORT void ME(n)(JNIEnv *env, jclass cls, jint id, jlong h) {}

JNIEXPORT void ME(p)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    view *v;
    LOCK;
    ENG(h, );
    if ((v = find_view(e, id)))
        v->mode = 1;
    UNLOCK;
}

/* {left, top, right, bottom} of the view */
JNIEXPORT jintArray ME(c__IJZ)(JNIEnv *env, jclass cls, jint id, jlong h, jboolean flag)
{
    view *v;
    jint r[4];
    jintArray out;
    LOCK;
    ENG(h, NULL);
    v = find_view(e, id);
    if (v)
        memcpy(r, v->rect, sizeof r);
    UNLOCK;
    if (!v)
        return NULL;
    out = (*env)->NewIntArray(env, 4);
    (*env)->SetIntArrayRegion(env, out, 0, 4, r);
    return out;
}

JNIEXPORT void ME(b__IJIIIIIZ)(JNIEnv *env, jclass cls, jint id, jlong h, jint level, jint tx, jint ty, jint px, jint py, jboolean flag) {}

/* --- camera: move (mode, zoom, x, y) and set (mode, zoom, bearing, x, y); -9999 leaves a value --- */

static void camera_to(JNIEnv *env, jclass cls, jlong h, int id, float zoom, int bearing, int x, int y)
{
    jlong cam = mapstub_engine_view(h, id);
    if (!cam)
        return;
    if (zoom != -9999.0F)
        Java_com_autonavi_maprender_MapViewState_c__JF(env, cls, cam, zoom);
    if (bearing != -9999)
        Java_com_autonavi_maprender_MapViewState_b__JF(env, cls, cam, (jfloat) bearing);
    if (x > 0 || y > 0)
        Java_com_autonavi_maprender_MapViewState_a__JII(env, cls, cam, x, y);
}

JNIEXPORT void ME(b__IJIFII)(JNIEnv *env, jclass cls, jint id, jlong h, jint mode, jfloat zoom, jint x, jint y)
{
    camera_to(env, cls, h, id, zoom, -9999, x, y);
}

JNIEXPORT void ME(b__IJIFIII)(JNIEnv *env, jclass cls, jint id, jlong h, jint mode, jfloat zoom, jint bearing, jint x, jint y)
{
    camera_to(env, cls, h, id, zoom, bearing, x, y);
}

/* --- loadTiles: reports the tiles covering the view, "zoom_x_y", to the engine's onItemsLoaded --- */

JNIEXPORT void ME(a__IJLcom_autonavi_maprender_MapEngine_2_3III)(JNIEnv *env, jclass cls, jint id, jlong h, jobject callback, jintArray styles, jint w, jint hh)
{
    jlong cam = mapstub_engine_view(h, id);
    jclass pc;
    jobject centre;
    jobjectArray names;
    char name[64];
    int z, shift, span, x0, x1, y0, y1, cx, cy, x, y, n = 0;
    if (!cam || !callback || w <= 0 || hh <= 0)
        return;
    z = (int) Java_com_autonavi_maprender_MapViewState_f(env, cls, cam);
    pc = (*env)->FindClass(env, "android/graphics/Point");
    centre = (*env)->NewObject(env, pc, (*env)->GetMethodID(env, pc, "<init>", "()V"));
    Java_com_autonavi_maprender_MapViewState_a__JLandroid_graphics_Point_2(env, cls, cam, centre);
    cx = (*env)->GetIntField(env, centre, (*env)->GetFieldID(env, pc, "x", "I"));
    cy = (*env)->GetIntField(env, centre, (*env)->GetFieldID(env, pc, "y", "I"));
    shift = 28 - z; /* level-20 map pixels to tiles of zoom z */
    span = 1 << (20 - z); /* map pixels per screen pixel */
    x0 = (cx - w / 2 * span) >> shift;
    x1 = (cx + w / 2 * span - 1) >> shift;
    y0 = (cy - hh / 2 * span) >> shift;
    y1 = (cy + hh / 2 * span - 1) >> shift;
    names = (*env)->NewObjectArray(env, (x1 - x0 + 1) * (y1 - y0 + 1), (*env)->FindClass(env, "java/lang/String"), NULL);
    for (x = x0; x <= x1; x++)
        for (y = y0; y <= y1; y++) {
            snprintf(name, sizeof name, "%d_%d_%d", z, x, y);
            (*env)->SetObjectArrayElement(env, names, n++, (*env)->NewStringUTF(env, name));
        }
    (*env)->CallVoidMethod(env, callback,
            (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "onItemsLoaded", "(II[Ljava/lang/String;)V"),
            id, 0, names);
}

/* --- data written in and read back --- */

JNIEXPORT jint ME(a__IJI_3BI)(JNIEnv *env, jclass cls, jint id, jlong h, jint type, jbyteArray data, jint flags)
{
    return put_block(env, h, id, type, data, NULL);
}

JNIEXPORT void ME(a__IJI_3BLjava_lang_String_2Z)(JNIEnv *env, jclass cls, jint id, jlong h, jint type, jbyteArray data, jstring text, jboolean flag)
{
    put_block(env, h, id, type, data, dup_string(env, text));
}

/* setBytesData, setBytes: blocks of types -1 and -2 */
JNIEXPORT void ME(b__IJ_3B)(JNIEnv *env, jclass cls, jint id, jlong h, jbyteArray data) { put_block(env, h, id, -1, data, NULL); }

JNIEXPORT void ME(a__IJ_3B)(JNIEnv *env, jclass cls, jint id, jlong h, jbyteArray data) { put_block(env, h, id, -2, data, NULL); }

/* setBytesAt: writes into the last block of type -2 at an offset, growing it */
JNIEXPORT void ME(c__IJ_3BI)(JNIEnv *env, jclass cls, jint id, jlong h, jbyteArray data, jint offset)
{
    entry *x, *last = NULL;
    int n = data ? (*env)->GetArrayLength(env, data) : 0, i = 0;
    LOCK;
    ENG(h, );
    while ((x = find(e, id, K_BLOCK, -2, i++)))
        last = x;
    if (!last)
        last = add(e, id, K_BLOCK, -2, NULL, NULL, 0);
    if (offset >= 0 && offset + n > last->len) {
        last->data = realloc(last->data, offset + n);
        memset(last->data + last->len, 0, offset + n > last->len ? offset + n - last->len : 0);
        last->len = offset + n;
    }
    if (offset >= 0 && n > 0)
        (*env)->GetByteArrayRegion(env, data, 0, n, last->data + offset);
    UNLOCK;
}

/* uploadData: a block of the given type named "x_y_z" */
JNIEXPORT jboolean ME(b__IJIIII_3B)(JNIEnv *env, jclass cls, jint id, jlong h, jint x, jint y, jint z, jint type, jbyteArray data)
{
    char name[64];
    snprintf(name, sizeof name, "%d_%d_%d", x, y, z);
    return put_block(env, h, id, type, data, strdup(name)) > 0;
}

/* readBuffer(type, index, offset): the index-th block of a type from an offset; gives the bytes copied */
JNIEXPORT jint ME(a__IJIII_3B)(JNIEnv *env, jclass cls, jint id, jlong h, jint type, jint index, jint offset, jbyteArray buf)
{
    entry *x;
    int n = 0;
    LOCK;
    ENG(h, 0);
    x = find(e, id, K_BLOCK, type, index);
    if (x && buf && offset >= 0 && offset < x->len) {
        n = x->len - offset;
        if (n > (*env)->GetArrayLength(env, buf))
            n = (*env)->GetArrayLength(env, buf);
        (*env)->SetByteArrayRegion(env, buf, 0, n, x->data + offset);
    }
    UNLOCK;
    return n;
}

/* getCount: how many blocks of a type the view holds */
JNIEXPORT jint ME(h__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint type)
{
    int n = 0;
    LOCK;
    ENG(h, 0);
    while (find(e, id, K_BLOCK, type, n))
        n++;
    UNLOCK;
    return n;
}

/* A label lookup: 1 when a block of that name is held, 0 with the key in buf when setStringPair
 * mapped the name to a key, else 2 (to be fetched). */
JNIEXPORT jint ME(a__IJLjava_lang_String_2ZZ_3B)(JNIEnv *env, jclass cls, jint id, jlong h, jstring name, jboolean a, jboolean b, jbyteArray buf)
{
    char *n = dup_string(env, name);
    entry *x;
    int r = 2;
    LOCK;
    ENG(h, (free(n), 2));
    for (x = e->entries; x && n; x = x->next)
        if (x->view == id && x->name && !strcmp(x->name, n)) {
            if (x->kind == K_BLOCK) {
                r = 1;
                break;
            }
            if (x->kind == K_PAIR && buf && x->len < 100 && (*env)->GetArrayLength(env, buf) > x->len) {
                jbyte length = (jbyte) x->len;
                (*env)->SetByteArrayRegion(env, buf, 0, 1, &length);
                (*env)->SetByteArrayRegion(env, buf, 1, x->len, x->data);
                r = 0;
            }
        }
    UNLOCK;
    free(n);
    return r;
}

/* readItems: a count byte, then each held block name as a length byte, the name and a 0 byte */
JNIEXPORT void ME(a__IJ_3BI)(JNIEnv *env, jclass cls, jint id, jlong h, jbyteArray buf, jint type)
{
    entry *x;
    jbyte out[3072];
    int pos = 1, count = 0, len;
    LOCK;
    ENG(h, );
    for (x = e->entries; x && count < 200; x = x->next)
        if (x->view == id && x->kind == K_BLOCK && x->name && (len = strlen(x->name)) > 0 && len <= 20
                && pos + len + 2 <= (int) sizeof out) {
            out[pos] = (jbyte) len;
            memcpy(out + pos + 1, x->name, len);
            out[pos + 1 + len] = 0;
            pos += len + 2;
            count++;
        }
    UNLOCK;
    out[0] = (jbyte) count;
    if (buf && (*env)->GetArrayLength(env, buf) >= pos)
        (*env)->SetByteArrayRegion(env, buf, 0, pos, out);
}

/* resetPage drops the data written to a view; clearPage everything it holds */
JNIEXPORT void ME(h__IJ)(JNIEnv *env, jclass cls, jint id, jlong h) { LOCK; ENG(h, ); drop(e, id, K_BLOCK); UNLOCK; }

JNIEXPORT void ME(s)(JNIEnv *env, jclass cls, jint id, jlong h) { LOCK; ENG(h, ); drop(e, id, -1); UNLOCK; }

/* --- ints, flags, floats and strings by key --- */

static void put_num(jlong h, int id, int kind, int key, double value)
{
    LOCK;
    ENG(h, );
    slot(e, id, kind, key)->num = value;
    UNLOCK;
}

static double get_num(jlong h, int id, int kind, int key)
{
    entry *x;
    double value = 0;
    LOCK;
    ENG(h, 0);
    if ((x = find(e, id, kind, key, 0)))
        value = x->num;
    UNLOCK;
    return value;
}

/* setRectFull and addDrawable move and size a view */
static void set_rect(jlong h, int id, int x, int y, int w, int hh)
{
    view *v;
    LOCK;
    ENG(h, );
    if ((v = find_view(e, id)) && w > 0 && hh > 0) {
        int r[4] = { x, y, x + w, y + hh };
        memcpy(v->rect, r, sizeof r);
        mapstub_state_set_viewport(v->cam, w, hh);
    }
    UNLOCK;
}

JNIEXPORT void ME(a__IJIIIIII)(JNIEnv *env, jclass cls, jint id, jlong h, jint x, jint y, jint w, jint hh, jint level, jint setting) { set_rect(h, id, x, y, w, hh); }

JNIEXPORT void ME(a__IJIIIIIILcom_autonavi_maprender_MapEngine_2)(JNIEnv *env, jclass cls, jint id, jlong h, jint x, jint y, jint w, jint hh, jint level, jint setting, jobject callback) { set_rect(h, id, x, y, w, hh); }

/* Item lists come through loadTiles, styles, shapes and sources are drawn by a renderer this
 * stand-in hasn't got: these take their arguments and answer success. */
JNIEXPORT void ME(a__IJLjava_lang_String_2)(JNIEnv *env, jclass cls, jint id, jlong h, jstring text) {}

JNIEXPORT void ME(a__IJI_3Lcom_autonavi_map_render_layer_StyleItem_2Z)(JNIEnv *env, jclass cls, jint id, jlong h, jint index, jobjectArray styles, jboolean flag) {}

JNIEXPORT void ME(a__IJLjava_lang_String_2_3I_3I)(JNIEnv *env, jclass cls, jint id, jlong h, jstring text, jintArray ids, jintArray values) {}

JNIEXPORT jboolean ME(a__IJ_3I)(JNIEnv *env, jclass cls, jint id, jlong h, jintArray params) { return JNI_TRUE; }

JNIEXPORT jboolean ME(a__IJ_3IZZ_3Lcom_autonavi_map_render_resource_ShapeInfo_2)(JNIEnv *env, jclass cls, jint id, jlong h, jintArray params, jboolean a, jboolean b, jobjectArray shapes) { return shapes != NULL; }

JNIEXPORT jint ME(a__JLcom_autonavi_map_render_source_DataSource_2)(JNIEnv *env, jclass cls, jlong h, jobject source) { return 0; }

/* setQuad keeps its four floats under keys -1..-4 */
JNIEXPORT void ME(a__IJFFFF)(JNIEnv *env, jclass cls, jint id, jlong h, jfloat l, jfloat t, jfloat r, jfloat b)
{
    put_num(h, id, K_FLOAT, -1, l);
    put_num(h, id, K_FLOAT, -2, t);
    put_num(h, id, K_FLOAT, -3, r);
    put_num(h, id, K_FLOAT, -4, b);
}

/* setOverlayRect(code, a, b, c, d) keeps a under the code */
JNIEXPORT void ME(a__IJIIIII)(JNIEnv *env, jclass cls, jint id, jlong h, jint code, jint a, jint b, jint c, jint d) { put_num(h, id, K_INT, code, a); }

JNIEXPORT void ME(a__IJII)(JNIEnv *env, jclass cls, jint id, jlong h, jint key, jint value) { put_num(h, id, K_INT, key, value); }

JNIEXPORT void ME(b__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint value) { put_num(h, id, K_INT, -1, value); }

JNIEXPORT jint ME(e__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint key) { return (jint) get_num(h, id, K_INT, key); }

JNIEXPORT void ME(a__IJIZ)(JNIEnv *env, jclass cls, jint id, jlong h, jint key, jboolean flag) { put_num(h, id, K_FLAG, key, flag); }

JNIEXPORT void ME(b__IJIZ)(JNIEnv *env, jclass cls, jint id, jlong h, jint key, jboolean flag) { put_num(h, id, K_FLAG, key, flag); }

JNIEXPORT jboolean ME(g__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint key) { return get_num(h, id, K_FLAG, key) != 0; }

JNIEXPORT jboolean ME(d__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint key) { return get_num(h, id, K_FLAG, key) != 0; }

JNIEXPORT void ME(a__IJIF)(JNIEnv *env, jclass cls, jint id, jlong h, jint key, jfloat value) { put_num(h, id, K_FLOAT, key, value); }

JNIEXPORT jfloat ME(i__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint key) { return (jfloat) get_num(h, id, K_FLOAT, key); }

static void put_string(JNIEnv *env, jlong h, int id, int key, jstring s)
{
    entry *x;
    LOCK;
    ENG(h, );
    x = slot(e, id, K_STR, key);
    free(x->name);
    x->name = dup_string(env, s);
    UNLOCK;
}

/* setStrings keeps strings under keys 0..n-1, a string call under its type, setText under -1 */
JNIEXPORT void ME(a__IJ_3Ljava_lang_String_2)(JNIEnv *env, jclass cls, jint id, jlong h, jobjectArray strings)
{
    int i, n = strings ? (*env)->GetArrayLength(env, strings) : 0;
    for (i = 0; i < n; i++)
        put_string(env, h, id, i, (jstring) (*env)->GetObjectArrayElement(env, strings, i));
}

JNIEXPORT void ME(b__IJLjava_lang_String_2I)(JNIEnv *env, jclass cls, jint id, jlong h, jstring text, jint type) { put_string(env, h, id, type, text); }

JNIEXPORT void ME(b__IJLjava_lang_String_2)(JNIEnv *env, jclass cls, jint id, jlong h, jstring text) { put_string(env, h, id, -1, text); }

JNIEXPORT jstring ME(f__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint key)
{
    entry *x;
    char *copy = NULL;
    jstring s;
    LOCK;
    ENG(h, NULL);
    if ((x = find(e, id, K_STR, key, 0)) && x->name)
        copy = strdup(x->name);
    UNLOCK;
    s = copy ? (*env)->NewStringUTF(env, copy) : NULL;
    free(copy);
    return s;
}

/* the icon set of type 12 items: the view's text (setText), else "icons" */
JNIEXPORT jstring ME(m)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    jstring s = ME(f__IJI)(env, cls, id, h, -1);
    return s ? s : (*env)->NewStringUTF(env, "icons");
}

/* G: the text (setText) of view id in the newest engine that has it, null when none has */
JNIEXPORT jstring ME(G)(JNIEnv *env, jclass cls, jint id)
{
    engine *e;
    LOCK;
    for (e = engines; e && !find_view(e, id); e = e->next)
        ;
    UNLOCK;
    return e ? ME(f__IJI)(env, cls, id, (jlong) (intptr_t) e, -1) : NULL;
}

/* setStringPair(key, type, value): maps a name to the key it is fetched under */
JNIEXPORT void ME(a__IJLjava_lang_String_2ILjava_lang_String_2)(JNIEnv *env, jclass cls, jint id, jlong h, jstring key, jint type, jstring value)
{
    char *v;
    LOCK;
    ENG(h, );
    v = dup_string(env, value);
    if (v)
        add(e, id, K_PAIR, type, dup_string(env, key), (jbyte *) v, (int) strlen(v));
    UNLOCK;
}

/* addText: a label named by its text, kept as a block of type 101 holding "x,y,size" */
JNIEXPORT void ME(a__IJIIIFFFFLjava_lang_String_2I)(JNIEnv *env, jclass cls, jint id, jlong h, jint x, jint y, jint size, jfloat ox, jfloat oy, jfloat min, jfloat max, jstring text, jint style)
{
    char buf[64];
    LOCK;
    ENG(h, );
    snprintf(buf, sizeof buf, "%d,%d,%d", x, y, size);
    add(e, id, K_BLOCK, 101, dup_string(env, text), (jbyte *) strdup(buf), (int) strlen(buf));
    UNLOCK;
}

/* setIconData: the ints of one icon type, kept as a block of type -3 */
JNIEXPORT void ME(a__IJI_3I)(JNIEnv *env, jclass cls, jint id, jlong h, jint type, jintArray values)
{
    int n = values ? (*env)->GetArrayLength(env, values) : 0;
    jbyte *data;
    LOCK;
    ENG(h, );
    data = malloc(n * sizeof(jint) + 1);
    if (n)
        (*env)->GetIntArrayRegion(env, values, 0, n, (jint *) data);
    add(e, id, K_BLOCK, -3, NULL, data, n * (int) sizeof(jint));
    UNLOCK;
}

/* setOverlayBitmap: the texture is drawn by a renderer this stand-in hasn't got */
JNIEXPORT jboolean ME(a__IJIIFFLandroid_graphics_Bitmap_2ZZ)(JNIEnv *env, jclass cls, jint id, jlong h, jint tex, jint layer, jfloat x, jfloat y, jobject bitmap, jboolean visible, jboolean selected)
{
    return bitmap != NULL;
}

/* --- overlays: sub-objects of a view by index; the same kind of object serves as a manager --- */

JNIEXPORT jlong ME(a__IJI)(JNIEnv *env, jclass cls, jint id, jlong h, jint index)
{
    overlay *o;
    LOCK;
    ENG(h, 0);
    for (o = overlays; o; o = o->next)
        if (o->owner == e && o->view == id && o->index == index)
            break;
    if (!o) {
        o = calloc(1, sizeof *o);
        o->owner = e;
        o->view = id;
        o->index = index;
        o->next = overlays;
        overlays = o;
    }
    UNLOCK;
    return (jlong) (intptr_t) o;
}

/* refreshLayer: destroys an overlay */
JNIEXPORT void ME(b__IJ)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    overlay *o;
    LOCK;
    if ((o = find_overlay(h)))
        free_overlay(o);
    UNLOCK;
}

/* clearOverlay: destroys the overlays of a view */
JNIEXPORT void ME(i__IJ)(JNIEnv *env, jclass cls, jint id, jlong h)
{
    overlay *o, *next;
    LOCK;
    for (o = overlays; o; o = next) {
        next = o->next;
        if ((jlong) (intptr_t) o->owner == h && o->view == id)
            free_overlay(o);
    }
    UNLOCK;
}

#define OB(name) JNICALL Java_com_autonavi_map_render_overlay_NativeOverlayBase_##name
#define NO(name) JNICALL Java_com_autonavi_map_render_overlay_NativeOverlay_##name
#define OM(name) JNICALL Java_com_autonavi_map_render_overlay_OverlayManager_##name
#define OV_GET(prefix, name, type, expr, fail) \
    JNIEXPORT type prefix(name)(JNIEnv *env, jclass cls, jlong h) \
    { \
        overlay *o; \
        type r; \
        LOCK; \
        o = find_overlay(h); \
        r = o ? (type) (expr) : fail; \
        UNLOCK; \
        return r; \
    }
#define OV_SET(prefix, name, type, stmt) \
    JNIEXPORT void prefix(name)(JNIEnv *env, jclass cls, jlong h, type value) \
    { \
        overlay *o; \
        LOCK; \
        if ((o = find_overlay(h))) { stmt; } \
        UNLOCK; \
    }
/* settings only a renderer would draw with */
#define OV_DRAW(prefix, name, type) JNIEXPORT void prefix(name)(JNIEnv *env, jclass cls, jlong h, type value) {}

OV_GET(OB, a__J, jint, o->index, -1)
OV_GET(OB, b__J, jint, o->size, -1)
OV_GET(OB, d__J, jint, o->mode, 0)
OV_GET(OB, e__J, jboolean, o->visible, JNI_FALSE)
OV_GET(OB, f__J, jboolean, o->clickable, JNI_FALSE)
OV_GET(OB, g, jint, o->state, 0)
OV_SET(OB, a__JI, jint, if (value >= 0 && value < o->size) o->size--)
OV_SET(OB, a__JZ, jboolean, o->visible = value)
OV_SET(OB, b__JZ, jboolean, o->clickable = value)
OV_SET(OB, d__JI, jint, o->mode = value)
OV_SET(NO, b__JI, jint, o->index = value)
OV_DRAW(OB, c__JZ, jboolean)
OV_DRAW(OB, b__JI, jint)
OV_DRAW(OB, c__JI, jint)
OV_DRAW(OB, e__JI, jint)
OV_DRAW(OB, f__JI, jint)
OV_DRAW(NO, a__JI, jint)

JNIEXPORT void NO(a__JZI)(JNIEnv *env, jclass cls, jlong h, jboolean enabled, jint id)
{
    overlay *o;
    LOCK;
    if ((o = find_overlay(h)))
        o->clickable = enabled;
    UNLOCK;
}

JNIEXPORT void NO(b__JZI)(JNIEnv *env, jclass cls, jlong h, jboolean focus, jint id) {}

JNIEXPORT void NO(c)(JNIEnv *env, jclass cls, jlong h, jboolean selected, jint id) {}

JNIEXPORT void OB(c__J)(JNIEnv *env, jclass cls, jlong h)
{
    overlay *o;
    LOCK;
    if ((o = find_overlay(h)))
        o->size = 0;
    UNLOCK;
}

JNIEXPORT void NO(a__JIII)(JNIEnv *env, jclass cls, jlong h, jint x, jint y, jint z) {}

/* the overlay's state is the second of the style's ints */
static int take_style(JNIEnv *env, overlay *o, jintArray style)
{
    if (!style || (*env)->GetArrayLength(env, style) != STYLE_INTS)
        return 0;
    (*env)->GetIntArrayRegion(env, style, 1, 1, &o->state);
    return 1;
}

/* updateItems: the style, then [count, per item l, t, r, b, n, xs, ys, zs] */
JNIEXPORT void NO(a__J_3I_3I)(JNIEnv *env, jclass cls, jlong h, jintArray style, jintArray items)
{
    overlay *o;
    jint count = 0;
    LOCK;
    if ((o = find_overlay(h)) && take_style(env, o, style) && items && (*env)->GetArrayLength(env, items) > 0) {
        (*env)->GetIntArrayRegion(env, items, 0, 1, &count);
        o->size = count;
    }
    UNLOCK;
}

/* updateStyle: 0 when the style is taken */
JNIEXPORT jint NO(a__J_3I_3B)(JNIEnv *env, jclass cls, jlong h, jintArray style, jbyteArray data)
{
    overlay *o;
    int r = 1;
    LOCK;
    if ((o = find_overlay(h)) && take_style(env, o, style))
        r = 0;
    UNLOCK;
    return r;
}

/* managers: which overlays a manager draws matters only to a renderer */
JNIEXPORT void OM(a__JJJ)(JNIEnv *env, jclass cls, jlong h, jlong member, jlong layer) {}

JNIEXPORT void OM(a__JJ)(JNIEnv *env, jclass cls, jlong h, jlong member) {}

JNIEXPORT void OM(a__JZ)(JNIEnv *env, jclass cls, jlong h, jboolean release) {}

/* --- NativeEngine: clients (ids 0..63) register with a version; set up by d() and torn down by
 * e(), which both forget every client --- */

#define NE(name) JNICALL Java_com_autonavi_engine_NativeEngine_##name
#define MAX_CLIENTS 64

static jint clients[MAX_CLIENTS]; /* each client's version, 0 when not registered */

JNIEXPORT jint NE(d__)(JNIEnv *env, jobject self)
{
    LOCK;
    memset(clients, 0, sizeof clients);
    UNLOCK;
    return 0;
}

JNIEXPORT void NE(e)(JNIEnv *env, jobject self) { NE(d__)(env, self); }

/* a(id, ver) registers a client: 0, or -1 for an id out of range */
JNIEXPORT jint NE(a__II)(JNIEnv *env, jobject self, jint id, jint ver)
{
    if (id < 0 || id >= MAX_CLIENTS)
        return -1;
    LOCK;
    clients[id] = ver;
    UNLOCK;
    return 0;
}

/* A client's version (0 when not registered); forget unregisters it. */
static jint client(jint id, int forget)
{
    jint ver;
    if (id < 0 || id >= MAX_CLIENTS)
        return 0;
    LOCK;
    ver = clients[id];
    if (forget)
        clients[id] = 0;
    UNLOCK;
    return ver;
}

/* b: 1 when registered; c: the version; d unregisters and answers the version it had */
JNIEXPORT jint NE(b)(JNIEnv *env, jobject self, jint id) { return client(id, 0) != 0; }

JNIEXPORT jint NE(c__I)(JNIEnv *env, jobject self, jint id) { return client(id, 0); }

JNIEXPORT jint NE(d__I)(JNIEnv *env, jobject self, jint id) { return client(id, 1); }

/* a: the version as text, null when not registered */
JNIEXPORT jstring NE(a__I)(JNIEnv *env, jobject self, jint id)
{
    char buf[16];
    jint ver = client(id, 0);
    snprintf(buf, sizeof buf, "%d", ver);
    return ver ? (*env)->NewStringUTF(env, buf) : NULL;
}

/* c: the registered clients as id:version, comma separated */
JNIEXPORT jstring NE(c__)(JNIEnv *env, jclass cls)
{
    char buf[MAX_CLIENTS * 24] = "";
    int i, n = 0;
    LOCK;
    for (i = 0; i < MAX_CLIENTS; i++)
        if (clients[i])
            n += snprintf(buf + n, sizeof buf - n, "%s%d:%d", n ? "," : "", i, (int) clients[i]);
    UNLOCK;
    return (*env)->NewStringUTF(env, buf);
}
