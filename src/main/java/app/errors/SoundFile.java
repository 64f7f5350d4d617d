package app.errors;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * An audio file decoded with the platform's MediaExtractor and MediaCodec (16-bit PCM out) into the
 * peak level of each frame of SAMPLES_PER_FRAME samples, which the waveform draws.
 */
public class SoundFile {

    public static final int SAMPLES_PER_FRAME = 1024;

    /** Handed to create by the loaders; it declares nothing. */
    public interface ProgressListener {
    }

    private File file;
    private int sampleRate;
    private int channels;
    private int numSamples;
    private int numFrames;
    private int[] frameGains = new int[64];
    // peak and sample count of the frame being filled, and the channel of the next 16-bit value
    private int peak, frameSamples, channel, channelSum;

    public static SoundFile create(String path, ProgressListener listener) throws IOException, WaveformException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        SoundFile soundFile = new SoundFile();
        soundFile.file = file;
        soundFile.decode();
        return soundFile;
    }

    private void decode() throws IOException, WaveformException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    format = extractor.getTrackFormat(i);
                    extractor.selectTrack(i);
                }
            }
            if (format == null) {
                throw new WaveformException("No audio track in " + file);
            }
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (channels <= 0) {
                throw new WaveformException("No channels in " + file);
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // the decoder's own rate and channel count win over the container's
                    MediaFormat outFormat = codec.getOutputFormat();
                    if (outFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    if (outFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out).duplicate().order(ByteOrder.LITTLE_ENDIAN);
                    buffer.limit(info.offset + info.size);
                    buffer.position(info.offset);
                    addSamples(buffer);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
        } catch (RuntimeException e) {
            // a missing format key, an unknown decoder state or a bad buffer: input it cannot read
            throw new WaveformException("Cannot decode " + file + ": " + e);
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
        if (frameSamples > 0) {
            addFrame();
        }
        if (numSamples == 0 || sampleRate <= 0) {
            throw new WaveformException("No audio decoded from " + file);
        }
    }

    /** Averages the channels of each sample, and keeps the peak of each frame. */
    private void addSamples(ByteBuffer pcm) {
        while (pcm.remaining() >= 2) {
            channelSum += pcm.getShort();
            if (++channel < channels) continue;
            peak = Math.max(peak, Math.abs(channelSum / channels));
            channel = 0;
            channelSum = 0;
            numSamples++;
            if (++frameSamples == SAMPLES_PER_FRAME) {
                addFrame();
            }
        }
    }

    private void addFrame() {
        if (numFrames == frameGains.length) {
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameGains[numFrames++] = peak;
        peak = 0;
        frameSamples = 0;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return Arrays.copyOf(frameGains, numFrames);
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** Kilobits per second of the file over its decoded length. */
    public int getAvgBitrate() {
        return (int) (file.length() * 8L * sampleRate / numSamples / 1000);
    }

    /** The file type the info line starts with: the extension of the file, "" without one. */
    public String getTitle() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
