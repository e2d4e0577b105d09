/*
 * Wraps one Android MediaCodec for a single audio or video track, taking compressed samples in and
 * handing decoded output buffers out one at a time. decodeSample runs resetDecoder first, which
 * checks the DRM session and the sample format, then keeps, updates, flushes or rebuilds the
 * codec, and only then does doInput queue the sample. getDecodedResult drains ready output buffers
 * into the decoded list, and the caller reads the head with getDecodedTime, getDecodedSize or
 * getDecodedData and frees it with resetOutputBuffer. The flushed flag, the input/output counters
 * and waitingSynchroFrame are shared by both paths, and each change of input readiness is reported
 * to the AVSynchronizer.
 */
package com.valsafen.mediacodec.playerext;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.valsafen.android.api.settings.DecoderType;
import com.valsafen.android.internal.drm.DrmController;
import com.valsafen.android.internal.drmsession.DrmSession;
import com.valsafen.android.internal.logging.CacheTrace;
import com.valsafen.android.internal.format.TrackFormat;
import com.valsafen.android.internal.sample.Sample;
import com.valsafen.mediacodec.metrics.HespMetricsCollector;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses decide how a format change is handled, supply the codec type, react to DRM wait and
 * ready, and may hook format and capability handling.
 */
public abstract class Decoder {

    /**
     * Action codes returned by checkDecoderCanBeKept. Their values overlap the status codes below
     * (RESET_DECODER and DECODER_ERROR are both 2), so the two sets must never be compared with
     * each other.
     */
    protected static final int RESET_DECODER = 2;
    protected static final int UPDATE_DECODER = 3;
    protected static final int FLUSH_DECODER = 4;
    protected static final int CONFIGURE_DECODER = 1;
    protected static final int KEEP_DECODER = 0;
    /**
     * Status codes returned by decodeSample, getDecodedResult and checkStreamEnd.
     */
    static final int DECODER_ERROR = 2;
    static final int DECODER_SURFACE = 1;
    static final int DECODER_OK = 0;
    static final int DECODER_REPEAT = 4;
    static final int DECODER_INIT = 3;
    static final int DECODER_TIMEOUT = 6;
    static final int DECODER_STREAM_END = 7;
    static final int DECODER_SYNCHRO = 5;
    protected final DrmController drmController;
    private static final int BUFFER_FLAG_CODEC_CONFIG = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
    private static final int BUFFER_FLAG_KEY_FRAME = MediaCodec.BUFFER_FLAG_KEY_FRAME;
    private static final int BUFFER_FLAG_PARTIAL_FRAME = MediaCodec.BUFFER_FLAG_PARTIAL_FRAME;
    private static final int BUFFER_FLAG_END_OF_STREAM = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
    /**
     * Both this frame count and the 0.5 s latency limit below must be exceeded before
     * isInternalDecoderLatencyLimit reports true.
     */
    private static final int INTERNAL_DECODER_FRAMES_LIMIT = 21;    //21 ~ 0.7s for 30fps
    private static final long INTERNAL_DECODER_LATENCY_LIMIT_MICROSEC = 500000;
    private static final boolean RESET_ONLY_AUDIO_END_OF_STREAM = true;
    private static final boolean LIMIT_INTERNAL_DECODER_BUFFER = false;
    protected final String TAG;
    protected final AVSynchronizer synchronizer;
    /**
     * Null means no codec exists. releaseDecoder sets it to null, and the next sample then creates
     * a new codec through resetDecoder.
     */
    protected MediaCodec decoder;
    /**
     * Format of the last accepted input sample. resetDecoder compares it by reference, so an equal
     * but distinct TrackFormat object counts as a format change.
     */
    protected TrackFormat currentRawFormat;
    /**
     * Format passed to configure, or the format taken over by a successful updateDecoder.
     */
    protected TrackFormat currentInitFormat;
    protected TrackFormat currentOutputFormat;
    protected TrackFormat dispatchFormat;

    protected Sample lastInputSample;
    /**
     * Counts samples queued to the codec, and outputCounter counts output buffers released. When
     * inputCounter > outputCounter, isAllDecoded treats the codec as still holding input. Both are
     * zeroed on flush and in cleanBuffers.
     */
    protected long inputCounter;
    protected long outputCounter;
    /**
     * Output buffers dequeued but not yet released, with the head as the next one to present.
     * Video data frames are inserted in presentation-time order, and every other entry is
     * appended.
     */
    protected List<DecodedInfo> decoded = new ArrayList<>();
    protected boolean vorbis;

    /**
     * Buffer arrays from getInputBuffers/getOutputBuffers. They are refreshed on start, on flush
     * and on INFO_OUTPUT_BUFFERS_CHANGED, while mBufferInfo is reused for every output dequeue.
     */
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    private MediaCodec.BufferInfo mBufferInfo;

    private long currentTime;
    private long currentDuration;
    /**
     * Key id of the last encrypted sample whose DRM session was accepted. Null means that no key
     * is matched yet.
     */
    private byte[] currentKeyId = null;

    protected DrmSession currentDrmSession = null;
    /**
     * Set whenever checkDrm acquires or loses a session, so resetDecoder skips its same-format
     * shortcut and the codec is reconfigured with the new MediaCrypto. cleanBuffers clears it
     * after configure.
     */
    protected boolean drmReset = false;

    /**
     * While true, non-key-frame samples are refused with DECODER_SYNCHRO. It is set at
     * construction, on flush, in cleanBuffers and by setSkipToSynchroFrame, and the first key
     * frame that passes resetDecoder clears it.
     */
    private boolean waitingSynchroFrame;

    /**
     * Set by flush() and acted on at the next sample in resetDecoder. While set, doInput refuses
     * input, output queries report empty, and getDecodedResult returns DECODER_INIT.
     */
    protected boolean flushed = true;       //is decoder desynchronized after playing stopped and flush needed

    /**
     * Estimated time, in microseconds, that video input spends inside the codec.
     */
    private long internalDecoderLatency = 0;

    /**
     * Name, security and mime of the last created codec, kept so createDecoder can ask for the
     * same codec again when mime and security repeat.
     */
    private String currentDecoderName = null;
    private boolean currentSecurity = false;
    private String currentMime = null;
    /**
     * Cleared once the first output buffer is released, and this switches createDecoder from
     * reselectDecoder to getSameDecoder.
     */
    private boolean decoderJustCreated = true;


    protected Decoder(AVSynchronizer synchronizer, DrmController drmController, String tag) {
        TAG = tag;
        this.decoder = null;
        this.currentRawFormat = null;
        this.currentInitFormat = null;
        this.dispatchFormat = null;
        waitingSynchroFrame = true;
        this.synchronizer = synchronizer;
        this.drmController = drmController;
    }

    abstract void dispatchFormat();

    abstract int checkDecoderCanBeKept(TrackFormat format);

    abstract boolean isVideo();

    abstract boolean isAudio();

    /**
     * Callback from the Drm controller indicating to not wait anymore for a DRM session.
     * This should set the finished flag, possibly overriding the wait.
     */
    protected abstract void setDrmReady();

    /**
     * Callback from the Drm controller indicating the need to wait for a DRM session
     * acquisition.
     */
    protected abstract void setDrmWait();

    protected boolean isValid() {
        return decoder != null;
    }

    /**
     * Inserts after every entry whose time is <= the new time, so equal timestamps keep arrival
     * order. For example, with times [10, 20, 30], a new entry at 20 gets i = 2 and lands between
     * 20 and 30.
     */
    private void addDecoded(DecodedInfo di) {
        int i = 0;
        for (DecodedInfo inf : decoded) {
            if (inf.time <= di.time) {
                i++;
            } else break;
        }
        decoded.add(i, di);
    }

    /**
     * This has side effects, so calls that look like reads can change state. It releases the whole
     * codec at an empty end-of-stream head entry, and returns a leading config or empty buffer to
     * the codec. At most one leading entry is dropped per call. After a flush it reports empty
     * whatever the list holds.
     */
    private boolean decodedIsEmpty() {
        if (decoded.isEmpty() || flushed) { //should not be anything not proceeded after decoder is flushed
            return true;
        }

        DecodedInfo next = decoded.get(0);
        int flags = next.flags;
        // A flags value of 0 marks an ordinary data frame, which counts as content right away.
        if (flags == 0) {
            return false;
        }

        // An empty end-of-stream buffer means the codec has produced everything, so it is released
        // and its state cleared.
        if ((flags & BUFFER_FLAG_END_OF_STREAM) != 0 && next.size == 0) {    //stop because all decoded
            releaseDecoder(); //Log info will be in the function
            return true;   //work complete - reset decoder
        } else if ((flags & BUFFER_FLAG_CODEC_CONFIG) != 0) {
            decoder.releaseOutputBuffer(next.index, false);      //release config buffer
            mOutputBuffers[next.index].clear();
            decoded.remove(0);
            // The list is reported non-empty even if the new head is another config or empty
            // entry, because the next call handles that entry.
            return decoded.isEmpty();
        } else if (next.size == 0) {     //release empty buffers
            decoder.releaseOutputBuffer(next.index, false);      //release empty buffer
            mOutputBuffers[next.index].clear();
            decoded.remove(0);
            return decoded.isEmpty();
        }
        return false;
    }

    /**
     * Applies only to video and needs both limits to be exceeded. When it reports true, it also
     * re-enables input on the synchronizer.
     */
    private boolean isInternalDecoderLatencyLimit() {
        if (isVideo()) {
            if (internalDecoderLatency > INTERNAL_DECODER_LATENCY_LIMIT_MICROSEC
                    && (inputCounter - outputCounter) > (long) INTERNAL_DECODER_FRAMES_LIMIT) {
                synchronizerSetInput();
                return true;
            }
        }
        return false;
    }

    /**
     * Drains the codec over repeated calls. While more samples went in than buffers came out, it
     * tries to queue an end-of-stream input and reports false. Once the counters meet,
     * decodedIsEmpty decides, and it releases the codec on the empty end-of-stream buffer.
     */
    protected boolean isAllDecoded() {
        if (decoder == null) {
            return true;
        }

        if (flushed) {
            return true;
        }

        // An EOS input is attempted on every call in this state; setEndOfStream does nothing when
        // no input buffer is free, and the next call tries again.
        if (inputCounter > outputCounter) {
            setEndOfStream(0);
            return false;
        }

        return decodedIsEmpty();
    }

    /**
     * Flushes the codec in place and resets all per-flush state, so the next sample is accepted
     * again. If any step throws, the codec is released and the next sample rebuilds it.
     */
    private void performFlush() {
        try {
            decoder.flush();

            lastInputSample = null;
            inputCounter = 0;
            outputCounter = 0;

            mInputBuffers = decoder.getInputBuffers();
            mOutputBuffers = decoder.getOutputBuffers();
            mBufferInfo = new MediaCodec.BufferInfo();

            for (ByteBuffer buffer : mInputBuffers) {
                if (buffer != null) {
                    buffer.clear();
                }
            }
            for (ByteBuffer buffer : mOutputBuffers) {
                if (buffer != null) {
                    buffer.clear();
                }
            }

            // Cleared before the synchronizer is told to resume, so that doInput and the output
            // queries work again on the flushed codec.
            flushed = false;
            decoded.clear();
            waitingSynchroFrame = true; //should be after flush and buffer clear
            synchronizerResetInput();

            // some decoders have to be started again after a flush
            if (DecoderSelector.isDecoderFlushNeedsRestart(decoder.getName())) {
                decoder.start();
            }
        } catch (Exception ignored) {
            releaseDecoder(); //Log info will be in the function
            CacheTrace.logWarning(TAG, "Decoder flush exception");
        }
    }

    /**
     * Pops the head entry and hands its buffer back to the codec, rendering it to the surface when
     * render is true. dispatchFormat runs before the release. After the codec's last buffer, the
     * codec itself is released.
     */
    private void releaseOutputBuffer(boolean render) {
        if (!isValid() || decodedIsEmpty()) {
            return;
        }
        DecodedInfo next = decoded.get(0);
        decoded.remove(0);
        int index = next.index;
        dispatchFormat();
        try {
            decoder.releaseOutputBuffer(next.index, render);
            // The index is checked against the array, since the array may have been refreshed
            // after this entry was dequeued.
            if (index < mOutputBuffers.length && mOutputBuffers[index] != null) {
                mOutputBuffers[index].clear();
            }
            if (isVideo()) {
                synchronizer.resetVideoInput();
                // Reports the video frames still waiting in the list after this one has been
                // removed.
                synchronizer.setVideoSamplesInDecoderBuffer(decoded.size());
                if (render) {
                    HespMetricsCollector.getCollector().increaseVideoFramesPlayed();
                } else {
                    HespMetricsCollector.getCollector().increaseVideoFramesDropped();
                }
            } else {
                synchronizer.resetAudioInput();
            }
            decoderJustCreated = false;
            outputCounter++;
            if ((next.flags & BUFFER_FLAG_END_OF_STREAM) != 0) releaseDecoder(); // the codec is done after its last buffer
        } catch (Exception e) {
            CacheTrace.logWarning(TAG, "Decoder release output buffer exception");
            releaseDecoder();
        }
    }

    /**
     * With frames queued, latency is the distance from the oldest queued frame to the new input.
     * For example, an input at 1,000,000 µs with the head at 400,000 µs gives 600,000 µs, which is
     * over the 500,000 µs limit. With nothing queued, the duration of each input is added instead.
     */
    private void setInternalDecoderLatency(long frameTimeUS, long durationUS) {
        if (isVideo()) {
            if(!decoded.isEmpty()){
                internalDecoderLatency = frameTimeUS - decoded.get(0).time;   //latency when we have frames in decoded buffer
            }
            else{
                internalDecoderLatency += durationUS;       //new latency for first input frame
            }
        }
    }

    /**
     * For video, also resets the count of samples held in the decoder buffer to zero.
     */
    private void synchronizerResetInput(){
        if (isVideo()) {
            synchronizer.resetVideoInput();
            synchronizer.setVideoSamplesInDecoderBuffer(0); //reset videoSamplesInDecoderBuffer
        } else synchronizer.resetAudioInput();      //set audio input enabled for audio only
    }

    private void synchronizerSetInput(){
        if (isVideo()) {
            synchronizer.setVideoInput();
        } else {
            synchronizer.setAudioInput();
        }
    }

    /**
     * The codec is flushed, or for audio rebuilt, when the next sample arrives.
     */
    void flush() {
        // Only marks the flush. The codec work is done by resetDecoder at the next sample: video
        // is flushed there, and audio is released and rebuilt.
        flushed = true;
    }

    protected void resetOutputBuffer(boolean render) {
        releaseOutputBuffer(render);
    }

    /**
     * DECODER_REPEAT asks the caller to call again, because each call advances the drain done by
     * isAllDecoded.
     */
    protected int checkStreamEnd() {
        return isAllDecoded() ? DECODER_STREAM_END : DECODER_REPEAT;
    }

    public void destroy() {
        releaseDecoder();
    }

    long getCurrentDuration() {
        return currentDuration;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Copies bytes.length bytes from the head output buffer into bytes without removing the entry,
     * and returns that buffer, or null when nothing is queued. ByteBuffer.get throws
     * BufferUnderflowException if bytes is longer than what remains.
     */
    ByteBuffer getDecodedData(byte[] bytes) {
        ByteBuffer data = null;
        if (!decodedIsEmpty()) {
            DecodedInfo next = decoded.get(0);
            int index = next.index;
            data = decoder.getOutputBuffer(index);
            data.get(bytes);
        }
        return data;
    }

    /**
     * Non-blocking form with a zero dequeue timeout.
     */
    public int getDecodedResult() {
        return getDecodedResult(0);
    }

    int getDecodedSize() {
        if (!decodedIsEmpty()) {
            DecodedInfo next = decoded.get(0);
            return next.size;
        }
        return 0;
    }

    /**
     * Falls back to the time of the last input sample when no output is queued.
     */
    public long getDecodedTime() {
        if (!decodedIsEmpty()) {
            DecodedInfo next = decoded.get(0);
            return next.time;
        }
        return currentTime;
    }

    /**
     * @return The format of the current input samples.
     */
    public TrackFormat getFormat() {
        return currentRawFormat;
    }

    /**
     * Identity by default. A subclass may override it to derive the format used for configure from
     * the input format.
     */
    TrackFormat getInitFormat(TrackFormat format) {
        return format;
    }

    /**
     * Falls back to the input format until handleOutputFormat sets an output format.
     */
    public TrackFormat getOutputFormat() {
        return currentOutputFormat != null ? currentOutputFormat : getFormat();
    }

    /**
     * @return The DecoderType of this decoder.
     */
    protected abstract DecoderType getType();

    /**
     * Calls decodedIsEmpty, so it can release queued config or empty buffers, or even the codec.
     */
    boolean hasDecoded() {
        return !decodedIsEmpty();
    }

    boolean hasOutput() {
        return isValid() && !decodedIsEmpty();
    }

    /**
     * True when the head entry is a key frame.
     */
    boolean isDecodedSynchro() {
        return !decodedIsEmpty() && (decoded.get(0).flags & (BUFFER_FLAG_KEY_FRAME)) != 0;
    }

    public boolean isVorbis() {
        return vorbis;
    }

    /**
     * cleanBuffers runs even without a codec, so the state is always reset. A failing release is
     * only logged, and decoder still becomes null.
     */
    void releaseDecoder() {
        cleanBuffers();
        if (decoder != null) {
            CacheTrace.logInfo(TAG, "Releasing decoder");
            try {
                decoder.release();
            } catch (Exception ignored) {
                CacheTrace.logWarning(TAG, "Releasing decoder exception");
            }
            decoder = null;
        }
    }

    /**
     * Reuses the previous codec name when both mime and security match, and otherwise asks
     * DecoderSelector for a fresh codec. On failure the synchronizer is sent an error and
     * DECODER_ERROR is returned.
     */
    private int createDecoder(String newMime, boolean security) {
        // Cleared so getOutputFormat reports the input format until a new output format arrives.
        currentOutputFormat = null;

        if(newMime.equals(currentMime) && security == currentSecurity){
            if(currentDecoderName != null) {
                if(decoderJustCreated)
                    decoder = DecoderSelector.reselectDecoder(currentDecoderName, newMime, security, getType());
                else
                    decoder = DecoderSelector.getSameDecoder(currentDecoderName);
            }
        }

        if(decoder == null) {
            currentDecoderName = null;
            // vorbis is updated only when a codec is picked through getCodec, not when the
            // previous codec is reused.
            vorbis = newMime.contains("vorbis");
            decoder = DecoderSelector.getCodec(newMime, security, getType());
        }

        if (decoder != null) {
            getCapabilities(decoder, newMime);

            currentMime = newMime;
            currentSecurity = security;
            currentDecoderName = decoder.getName();

            Log.i(TAG, "Decoder created successfully with name: " + currentDecoderName + " | security: " + currentSecurity + " | Mime: " + currentMime);

            return DECODER_OK;
        } else {
            synchronizer.dispatchError();
            CacheTrace.logError(TAG, "ERROR: decoder with mime: " + newMime + " security: " + security + " can not be created");
            return DECODER_ERROR;
        }
    }

    /**
     * Resets all per-codec bookkeeping. flushed is cleared because a freshly configured or
     * released codec has no pending flush.
     */
    protected void cleanBuffers() {
        mInputBuffers = mOutputBuffers = null;
        decoded.clear();
        lastInputSample = null;
        inputCounter = 0;
        outputCounter = 0;
        initInfo = null;
        flushed = false;
        internalDecoderLatency = 0;
        waitingSynchroFrame = true;
        drmReset = false;

        synchronizerResetInput();
    }

    /**
     * Codec-specific data waiting to be sent. updateDecoder queues it as a config buffer and then
     * clears it.
     */
    protected ByteBuffer initInfo = null;

    /**
     * Null for clear content, and then configure runs without crypto.
     */
    protected MediaCrypto getMediaCrypto() {
        return (currentDrmSession == null) ? null : currentDrmSession.mediaCrypto;
    }

    protected void setDecoderSurface(Surface surface) {
    }

    /**
     * Dequeues output in a loop until the codec reports INFO_TRY_AGAIN_LATER. It returns
     * DECODER_OK if at least one buffer was queued in this call and DECODER_REPEAT otherwise. A
     * dequeue exception releases the codec and is rethrown to the caller.
     */
    private int getDecodedResult(long timeoutUS) {
        if (flushed) return DECODER_INIT;

        decodedIsEmpty(); // releases config, empty and end-of-stream buffers
        int status = DECODER_REPEAT;
        if (!isValid()) {
            return DECODER_INIT;
        }
        // This is a while for the case of initial format changes.
        while (true) {
            int index;
            try {
                index = decoder.dequeueOutputBuffer(mBufferInfo, timeoutUS);
            } catch (Exception e) {
                CacheTrace.logError(TAG, "dequeueOutputBuffer exception: " + e);
                releaseDecoder();
                throw e;
            }
            switch (index) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mOutputBuffers = decoder.getOutputBuffers();
                    // Indices taken from the old array no longer apply, so the pending entries are
                    // dropped.
                    decoded.clear();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    handleOutputFormat(decoder.getOutputFormat());
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    return status;
                default:
                    DecodedInfo di = new DecodedInfo(index, mBufferInfo.presentationTimeUs, mBufferInfo.size, mBufferInfo.offset, mBufferInfo.flags);
                    // Audio entries are appended in codec order, and only video data frames are
                    // sorted by time. Config and empty entries are appended and later cleared by
                    // decodedIsEmpty once they reach the head.
                    if (isAudio()) decoded.add(di);
                    else if (mBufferInfo.size != 0 && (mBufferInfo.flags & BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        addDecoded(di);
                        synchronizer.setVideoSamplesInDecoderBuffer(decoded.size());
                    } else decoded.add(di);
                    status = DECODER_OK;
                    break;
            }
        }
    }

    protected void getCapabilities(MediaCodec decoder, String newMime) {// no-op by default
    }

    /**
     * Returns DECODER_INIT when there is no codec or start fails, and a failed start also releases
     * the codec.
     */
    protected int startDecoder() {
        if (decoder != null) {
            try {
                decoder.start();
                mInputBuffers = decoder.getInputBuffers();
                mOutputBuffers = decoder.getOutputBuffers();
                mBufferInfo = new MediaCodec.BufferInfo();
                return DECODER_OK;
            } catch (Exception e) {
                CacheTrace.logWarning(TAG, "Start decoder exception: " + e);
                releaseDecoder(); //Log info will be in the function
            }
        }
        return DECODER_INIT;
    }

    /**
     * Queues an empty end-of-stream input. If no input buffer is free, nothing is queued and a
     * later isAllDecoded call retries. If dequeue throws, index stays INFO_TRY_AGAIN_LATER, so no
     * queue is attempted on the released codec.
     */
    private void setEndOfStream(long timeoutUs) {
        if (flushed) {
            return;
        }
        int index = MediaCodec.INFO_TRY_AGAIN_LATER;
        try {
            index = decoder.dequeueInputBuffer(timeoutUs);
        } catch (Exception e) {
            CacheTrace.logWarning(TAG, "Exception of dequeueInputBuffer() in setEndOfStream" + e);
            releaseDecoder();
        }
        if (index != MediaCodec.INFO_TRY_AGAIN_LATER) {
            try {
                decoder.queueInputBuffer(index, 0, 0, 0, BUFFER_FLAG_END_OF_STREAM);
            } catch (Exception e) {
                CacheTrace.logWarning(TAG, "Exception of queueInputBuffer() in setEndOfStream" + e);
                releaseDecoder();
            }
        }
    }

    /**
     * Order matters: the output head is cleaned first, then time and duration are recorded, and
     * only after resetDecoder succeeds is the sample queued. Any status other than DECODER_OK from
     * resetDecoder is passed back without queueing.
     */
    protected int decodeSample(Sample sample) {
        decodedIsEmpty();
        currentTime = sample.getTime();             // microseconds
        currentDuration = sample.getDuration();

        // Detect format changes and drop the old decoder and decoded buffers if needed.
        int reset = resetDecoder(sample);
        if (reset != DECODER_OK)
            return reset;

        // Perform a normal input with the sample.
        int buffer = doInput(sample, 0);
        // A negative index means no input buffer was taken, and DECODER_REPEAT tells the caller to
        // offer the same sample again.
        return (buffer >= 0 ? DECODER_OK : DECODER_REPEAT);
    }

    /**
     * Decides, for each sample, whether the codec can take it as is, needs an update, flush or
     * rebuild, or whether the sample must wait or be skipped. Only a DECODER_OK result lets
     * decodeSample queue the sample.
     */
    private int resetDecoder(Sample sample) {
        TrackFormat newFormat = sample.getFormat();

        boolean hasDrm = checkDrm(sample);
        if (!hasDrm) {
            setDrmWait();
            // Without a session, a key frame is retried with DECODER_REPEAT so it is not lost, and
            // any other frame is skipped with DECODER_SYNCHRO.
            if (sample.isKeyFrame()) {
                return DECODER_REPEAT;
            }
            return DECODER_SYNCHRO;
        } else {
            setDrmReady();
        }

        if (decoder != null) {
            // The shortcut needs the same format object, no DRM change and no pending flush. Even
            // then, non-key frames are skipped while a key frame is awaited.
            if ((newFormat == currentRawFormat) && !drmReset && !flushed) {
                if(waitingSynchroFrame){
                    waitingSynchroFrame = !sample.isKeyFrame();
                    if (waitingSynchroFrame){
                        return DECODER_SYNCHRO;
                    }
                    else {
                        return DECODER_OK;
                    }
                }
                return DECODER_OK;
            }

            int action = checkDecoderCanBeKept(newFormat);
            // Any action other than keep, update or flush waits until the old codec is drained.
            // DECODER_REPEAT makes the caller present the same sample again.
            if (action != KEEP_DECODER && action != UPDATE_DECODER && action != FLUSH_DECODER && !isAllDecoded())
                return DECODER_REPEAT; // (bounce-back) wait for the old decoder to finish

            if (isVideo()) {
                synchronizer.resetDisableSkippingCounter();
            }

            if (action != RESET_DECODER) {
                switch (action) {
                    case (CONFIGURE_DECODER): {
                        releaseDecoder();
                        break;
                    }
                    case (UPDATE_DECODER): {
                        // Fails when no input buffer is free, so the sample is retried.
                        if (!updateDecoder(newFormat)) {
                            return DECODER_REPEAT;
                        }
                        currentRawFormat = newFormat; //set rawFormat only after successful decoder update
                        waitingSynchroFrame = !sample.isKeyFrame();
                        if (waitingSynchroFrame) {
                            return DECODER_SYNCHRO;
                        } else {
                            return DECODER_OK;
                        }
                    }
                    case (FLUSH_DECODER): {
                        if (isVideo()) {
                            // After the flush the same sample is presented again.
                            // waitingSynchroFrame is now true, so decoding resumes at a key frame.
                            performFlush();
                            return DECODER_REPEAT;
                        } else
                            releaseDecoder();      //audio decoder is released instead of flushed
                        break;
                    }
                    default: {
                        // Also taken for any action code not handled above.
                        currentRawFormat = newFormat; // keep the decoder, just take the new format
                        waitingSynchroFrame = !sample.isKeyFrame();
                        if (waitingSynchroFrame) {
                            return DECODER_SYNCHRO;
                        }
                        return DECODER_OK;
                    }
                }
            } else releaseDecoder(); //Log info will be in the function
        }

        if (decoder == null) {                // reset
            // An encrypted sample asks for a secure codec.
            int decoderStatus = createDecoder(newFormat.getString("mime"), sample.isEncrypted());
            if (decoderStatus != DECODER_OK) {
                return decoderStatus;
            }
        }
        currentRawFormat = newFormat;
        currentInitFormat = getInitFormat(currentRawFormat);
        // If configure fails, the codec is released and this yields DECODER_ERROR.
        int status = setConfiguration(currentInitFormat);
        if (status == DECODER_OK) {
            status = startDecoder();
        }
        if (status == DECODER_OK) {
            waitingSynchroFrame = !sample.isKeyFrame();
            if (waitingSynchroFrame) {
                return DECODER_SYNCHRO;
            } else {
                return DECODER_OK;
            }
        }
        return status;
    }

    /**
     * Returns true when the sample can be decoded with the current or a newly acquired session.
     * Clear samples always pass, and a session marked invalid is dropped first. drmReset is set on
     * both acquire outcomes, so the next accepted sample reconfigures the codec.
     */
    private boolean checkDrm(Sample sample) {
        if (!sample.isEncrypted()) return true;

        if (((currentDrmSession != null) && !currentDrmSession.valid)) {
            currentKeyId = null;
            currentDrmSession = null;
        }

        byte[] nextKey = sample.getKeyId();
        if (Arrays.equals(currentKeyId, nextKey)) return true;

        // A session that also covers the new key is kept without reconfiguring.
        if (currentDrmSession != null && currentDrmSession.matchesKeyId(nextKey)) {
            currentKeyId = nextKey;
            return true;
        }

        DrmSession session = drmController.acquireSession(nextKey, currentDrmSession);
        if (session != null) {
            currentDrmSession = session;
            currentKeyId = nextKey;
            drmReset = true;
            return true;
        } else {
            currentDrmSession = null;
            currentKeyId = null;
            drmReset = true;
            return false;
        }
    }

    /**
     * Configures without an output surface, using the session's MediaCrypto. The cleanBuffers call
     * after success resets the counters and drmReset for the new configuration, and on failure the
     * codec is released.
     */
    protected void decoderConfigure(TrackFormat format) {
        try {
            MediaFormat mcFormat = format.toMediaFormat();
            decoder.configure(mcFormat, null, getMediaCrypto(), 0);
            currentInitFormat = format;
            cleanBuffers();
        } catch (Exception e) {
            CacheTrace.logWarning(TAG, "Configure decoder exception: " + e);
            releaseDecoder(); //Log info will be in the function
        }
    }

    private int setConfiguration(TrackFormat format) {
        decoderConfigure(format);
        return decoder != null ? DECODER_OK : DECODER_ERROR;
    }

    /**
     * Returns true when there is nothing to send or a flush is pending. Otherwise it queues
     * initInfo as a config buffer, and when no input buffer is free it returns false and keeps
     * initInfo for the retry.
     */
    private boolean updateDecoder(TrackFormat newFormat) {
        if (initInfo == null || flushed) {
            return true;        // no need to update
        }
        try {
            int index = decoder.dequeueInputBuffer(0);

            if (index >= 0) {
                ByteBuffer inbuffer = decoder.getInputBuffer(index);
                inbuffer.clear();
                inbuffer.put(initInfo.array(), initInfo.arrayOffset(), initInfo.remaining());
                decoder.queueInputBuffer(index, 0, initInfo.remaining(), 0, BUFFER_FLAG_CODEC_CONFIG);
                initInfo = null;
                currentInitFormat = newFormat;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            CacheTrace.logWarning(TAG, "Exception of dequeueInputBuffer() " + e);
            releaseDecoder(); //Log info will be in the function
            return false;
        }
    }

    /**
     * Returns the input buffer index when the sample was queued, a negative value when no buffer
     * was free, and -1 when a flush is pending or a call failed. When no buffer is free, the
     * synchronizer's input flag is set.
     */
    private int doInput(Sample sample, long timeoutUs) {
        if (flushed) return -1;
        int index;
        try {
            index = decoder.dequeueInputBuffer(timeoutUs);
        } catch (Exception e) {
            CacheTrace.logInfo(TAG, "Exception of dequeueInputBuffer() in doInput " + e);
            releaseDecoder(); //Log info will be in the function
            return -1;
        }
        if (index >= 0) {
            int flags = 0;
            ByteBuffer inputBuffer = decoder.getInputBuffer(index);
            inputBuffer.clear();
            // Copies the sample's size in bytes from its backing array, starting at the array
            // offset.
            inputBuffer.put(sample.getData().array(), sample.getData().arrayOffset(), (int) sample.getSize());

            try {
                if (sample.isSecure()) {
                    decoder.queueSecureInputBuffer(index, 0, sample.getCryptoInfo(), sample.getTimestampUs(), flags);
                } else decoder.queueInputBuffer(index, 0, (int) sample.getSize(), sample.getTimestampUs(), flags);
                // Incremented only after a successful queue, so the counter matches what the codec
                // actually holds.
                inputCounter++;
                lastInputSample = sample;
            } catch (Exception e) {
                CacheTrace.logInfo(TAG, "Exception of queueInputBuffer() in doInput" + e);
                releaseDecoder(); //Log info will be in the function
                return -1;
            }
        } else synchronizerSetInput();

        return index;
    }

    /**
     * Makes resetDecoder skip samples until the next key frame.
     */
    void setSkipToSynchroFrame() {
        waitingSynchroFrame = true;
    }

    protected void handleOutputFormat(MediaFormat format) {// no-op by default
    }

    /**
     * Snapshot of one dequeueOutputBuffer result: the output buffer index, presentation time in
     * microseconds, size, offset and flags.
     */
    public static class DecodedInfo {
        final int index;
        final long time;
        final int size;
        final int offset;
        final int flags;

        DecodedInfo(int index, long time, int size, int offset, int flags) {
            this.index = index;
            this.time = time;
            this.size = size;
            this.offset = offset;
            this.flags = flags;
        }
    }

    public static class RawInfo {
        final int index;
        final long time;          // In microseconds
        final boolean synchro;

        RawInfo(int index, long time, boolean synchro) {
            this.index = index;
            this.time = time;
            this.synchro = synchro;
        }
    }

}
