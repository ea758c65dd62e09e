/*
 * Reports upload progress for an HttpEntity as a percentage. writeTo wraps the target stream in
 * ProgressFilterOutputStream, and each write forwards its bytes first, then passes transferred
 * divided by the entity's content length, times 100, to the callback. For example, 250 of 1000
 * bytes reports 25.0.
 */
package com.belriria.ajphoto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class ProgressHttpEntityWrapper extends HttpEntityWrapper {

    private final ProgressCallback progressCallback;

    public ProgressHttpEntityWrapper(HttpEntity entity, ProgressCallback progressCallback) {
        super(entity);
        this.progressCallback = progressCallback;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // user provided stream
        OutputStream progressOut = out;
        // A stream that is already a progress stream is used as is, so nested wrappers do not
        // report the same bytes twice.
        if (!(out instanceof ProgressFilterOutputStream)) {
            progressOut = new ProgressFilterOutputStream(out, progressCallback, getContentLength());
        }

        wrappedEntity.writeTo(progressOut);
    }

    static class ProgressFilterOutputStream extends FilterOutputStream {

        private final ProgressCallback progressCallback;
        private long transferred;
        private long totalBytes;

        ProgressFilterOutputStream(OutputStream out, ProgressCallback progressCallback, long totalBytes) {
            super(out);
            this.progressCallback = progressCallback;
            this.transferred = 0;
            this.totalBytes = totalBytes;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            progressCallback.progress(getCurrentProgress());
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            progressCallback.progress(getCurrentProgress());
        }

        /**
         * The float cast keeps the fraction; integer division would report 0 until the upload
         * finished.
         */
        private float getCurrentProgress() {
            return ((float) this.transferred / this.totalBytes) * 100;
        }
    }

    public interface ProgressCallback {
        void progress(float progress);
    }

}
