/* Shared by the C files of libmapstub, the stand-in for the native map renderer.
 * A camera state (what MapViewState's natives take as their handle) is made and kept by
 * mapviewstate.c. The engine stand-in keeps one camera per attached view, hands it out as that
 * view's handle and answers mapstub_engine_view, so MapViewState.b(mode, engine) starts from the
 * view's camera and attachPointer writes a state back into it. */
#ifndef MAPSTUB_H
#define MAPSTUB_H
#include <jni.h>

/* A camera with defaults: zoom 10, centre at 0 N 0 E, no tilt or bearing, 1080x1920 viewport. */
jlong mapstub_state_new(void);
void mapstub_state_free(jlong state);
/* Copies the whole camera; unknown handles are ignored. */
void mapstub_state_copy(jlong dst, jlong src);
void mapstub_state_set_viewport(jlong state, jint width, jint height);
/* The camera of view id of an engine (mapengine.c), 0 if none or if the engine handle is not one it made. */
jlong mapstub_engine_view(jlong engine, jint id);

#endif
