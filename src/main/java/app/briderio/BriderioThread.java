/*
 * Corrects scanned page images on a dedicated GL thread that owns its own context, shader
 * programs, GPU buffers and eight model interpreters. run() builds all of these, installs a
 * BriderioHandler, tells the result handler it is ready with message 1000, then loops on its
 * Looper and releases everything once the loop ends. briderioImage works only on those fields, so
 * it must run on this thread after setup. It pads the image to a 144:192 ratio and a model
 * predicts mesh parameters from a 144x192 sample, which dewarp the image. It then sharpens it,
 * optionally runs the pptp, enhance and finger-removal passes at 320x320 and at crop size, and
 * saves the result as a JPEG.
 */
package app.briderio;

import kotlin.collections.CollectionsKt;
import egl.GlEngine;
import app.export.ExportItem;
import app.export.TaskState;
import framebuffer.GlTexture;
import app.gfx.EightParamUniforms;
import app.gfx.FiveParamUniforms;
import app.gfx.FullscreenPass;
import app.gfx.GlBuffer;
import app.gfx.ImageBuffer;
import app.gfx.IntUniformPass;
import app.gfx.MatrixParamUniforms;
import app.gfx.OffsetUniforms;
import app.gfx.PixelShaderSources;
import app.gfx.ScalingUniforms;
import app.gfx.ScanShaderSources;
import app.gfx.SizeOffsetUniforms;
import app.gfx.TextureParams;
import app.gfx.TextureSizePass;
import app.auth.view.AppLog;
import app.util4.ThreadMathUtils;
import app.inference.ModelInterpreter;
import app.common.PreferenceStore;
import app.premium3.EduPromoAuth;
import asset.ShaderAssetLoader;
import app.storage.ImportUtils;
import app.storage.JsonUtils;
import task.BackgroundTask;
import builders.SqlSupport;
import texture.GlTextureHandle;
import app.util3.AppUtils;
import bitmap.BitmapUtils;
import app.view.UiUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.valnotix.elvedex.scan.Scan;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * All GL objects and interpreters here are used from this thread alone: run() creates them, and
 * briderioImage is expected to be called on it through the handler.
 */
public final class BriderioThread extends Thread {
    /**
     * Held weakly so the thread does not keep the Context alive; run() skips setup entirely when
     * it has already been collected.
     */
    public final WeakReference contextRef; // Context
    /**
     * Weak reference to the result handler; it is cast to Handler and receives the ready message
     * 1000 and result messages with what 0.
     */
    public final WeakReference handlerRef; // BriderioResultHandler

    public GlEngine glEngine;
    /**
     * Assigned inside synchronized(this) followed by notifyAll() in run(), so another thread can
     * wait on this object until it becomes non-null.
     */
    public BriderioHandler handler; // BriderioThread의 Handler

    public FloatBuffer vertexBuffer;                   //glsl shader 돌릴 때, OpenGL에 전달하는 좌표
    public OffsetUniforms padProgram;                  //이미지를 144x192 비율로 padding
    public ScanShaderSources freeformProgram;          //3D coordinate map으로 이미지 dewarping
    public SizeOffsetUniforms textureToSsboProgram;    //glsl에서 GPU texture를 SSBO로 바꿔줌 (GPU->CPU로 데이터 넘기기 위해)
    public IntUniformPass ssboToTextureProgram;        //SSBO를 다시 텍스쳐로 그려줌
    public ScalingUniforms grayscaleProgram;           //흑백으로 바꿔줌
    public TextureSizePass sharpenProgram;             //이미지 선명하게 만들기
    public PixelShaderSources rmPptpProgram;           //pptp 좌표로 이미지 변환
    public EightParamUniforms enhanceProgram;          //enhance 효과
    public MatrixParamUniforms fingerRemoveWhiteProgram;           //inpaint 색이 흰색일 때 손가락 제거
    public FiveParamUniforms fingerRemoveProgram;           //inpainting 결과로 손가락 제거

    /**
     * Direct native-order buffer of 5004 bytes that the freeform model writes into; every Scan
     * call that reads it rewinds it first.
     */
    public ByteBuffer paramBuffer;         //briderio param buffer
    public GlBuffer inputBuffer;           //144x192 input image SSBO
    public GlBuffer workBuffer;            //320x320 image SSBO
    public GlBuffer pptpBuffer;            //enhance model 결과
    public GlBuffer blackPointBuffer;      //blackpoint buffer
    public GlBuffer contentMaskBuffer;     //content mask 입력용 흑백 이미지
    public GlBuffer inpaintBuffer;         //inpaint buffer
    public GlBuffer fingerMaskBuffer;      //손가락 mask buffer -> 손가락과 배경 구분
    /**
     * Created lazily in briderioImage at crop width*height*16 bytes and only replaced when a
     * larger image needs more space, so it never shrinks.
     */
    public GlBuffer featureBuffer;         //output 크기의 feature buffer

    public ModelInterpreter blackPointInterpreter;
    public ModelInterpreter blackPointClassInterpreter;
    public ModelInterpreter contentMaskInterpreter;
    public ModelInterpreter enhanceInterpreter;
    public ModelInterpreter freeformInterpreter;
    public ModelInterpreter fingerMaskInterpreter;
    public ModelInterpreter inpainterInterpreter;
    public ModelInterpreter pptpInterpreter;

    public TextureParams briderioParams;
    public final EduPromoAuth modelOptions = EduPromoAuth.INSTANCE;

    /**
     * Kept as a field so run() can release it on shutdown; briderioImage replaces it on every
     * call.
     */
    public GlTextureHandle inputTexture;           //원본 이미지 texture


    /**
     * Only stores weak references; all GL and model setup waits for run(), because the GL context
     * belongs to the thread that creates it.
     */
    public BriderioThread(Context context, BriderioResultHandler handler) {
        this.contextRef = new WeakReference<>(context);
        this.handlerRef = new WeakReference<>(handler);
    }

    /**
     * The pipeline always produces the dewarped, sharpened image at the crop size returned by
     * Scan. Any of the three flags adds the 320x320 feature passes, and useContentMask runs before
     * enhance, which runs before finger removal. Each later pass reads the texture the previous
     * one left in origin.
     */
    public final void briderioImage(File original, File briderioImageTo,
                                  boolean appliedEnhance,
                                  boolean appliedHandleRemove,
                                  boolean useContentMask) {
        // Scales the source to the preview width so every later size stays within the preview
        // dimensions.
        Bitmap scaled = BitmapUtils.createScaledBitmap(original, ImportUtils.INSTANCE.getPreviewWidth());
        GlTextureHandle tex = new GlTextureHandle(scaled, true); //texture 생성
        inputTexture = tex;

        int height = tex.height, width = tex.width;
        // 144x192 비율에 맞추기 위한 가로/세로 padding 비율
        float k_w = (float) (height * 144) / (width * 192), k_h;
        // Pads whichever side is short so width:height becomes 144:192. For example, 1000x1000
        // gives k_w = 144000/192000 = 0.75, so k_h = 1.333 and k_w = 1, making a 1000x1333
        // texture. 600x1000 gives k_w = 1.25 and k_h = 1, making 750x1000. Both are 0.75 wide per
        // unit of height.
        if (k_w < 1f) {
            k_h = 1 / k_w;
            k_w = 1;
        } else {
            k_h = 1f;
        }
        GlBuffer[] noBuffers = GlBuffer.EMPTY;

        // pad texture
        GlTexture padTex = null;
        // With an exact 144:192 input both factors are 1 and tex stays the input texture.
        if (k_w > 1f || k_h > 1f) {
            //padding texture 생성
            width = (int) (width * k_w);
            // The width variable now holds the padded width and is later passed to
            // Scan.calcFreeformOutputSize; height is not updated here.
            padTex = new GlTexture(width, (int) (height * k_h), GLES20.GL_TEXTURE_2D);
            padTex.bind();

            // The pad shader receives the scale factors so it can place the original inside the
            // larger target bound just above.
            padProgram.offsetX = k_w;
            padProgram.offsetY = k_h;
            padProgram.drawQuad(inputTexture, vertexBuffer, noBuffers);
            // Once the padded copy exists, only padTex is used from here on.
            inputTexture.release();

            //앞에서 생성한 padding된 texture로 교체
            tex = (GlTextureHandle) padTex.handle;
        }

        // image를 144x192 크기로 resize해서 SSBO로 변환
        textureToSsboProgram.paramOne = 144;
        textureToSsboProgram.paramTwo = 192;
        textureToSsboProgram.paramThree = 4;
        textureToSsboProgram.paramFour = 1;
        // Resamples the possibly padded texture to 144x192 with 4 channels into inputBuffer; the
        // 442368-byte read below is that whole buffer.
        textureToSsboProgram.dispatch(tex, 144, 192, new GlBuffer[]{inputBuffer});
        ByteBuffer resized = inputBuffer.readBack(442368);

        // FreeformInterpreter로 briderio param 계산
        long l = System.nanoTime();
        // paramBuffer is rewound before each use because the interpreter and Scan calls read and
        // write from its current position.
        freeformInterpreter.run(resized, ((Buffer) paramBuffer).rewind());
        Scan.dof(((Buffer) paramBuffer).rewind());
        // Elapsed time covers only the freeform model run and Scan.dof, converted from nanoseconds
        // to microseconds.
        long elapsed = (System.nanoTime() - l) / 1000L;

        // 5회 측정한 briderio 시간의 평균을 inference time으로 저장
        try {
            // Keeps up to five briderio timings in microseconds, keyed "0".."4". Once five exist,
            // this call records no new sample. It averages them, clears the map and stores the
            // average only if it is 100 ms or less. For example, samples summing to 210000 µs
            // become 210 ms and then 42 ms. toMillis truncates before the division.
            Map times = JsonUtils.INSTANCE.fromJsonMap(Double.class, PreferenceStore.get().getString("KEY_MEASURE_BRIDERIO_TIMES", "{}"));
            // The map keys are the sample indices "0" to "4", so count doubles as the next index
            // for a new sample.
            int count = times.keySet().size();
            if (count >= 5) {
                TimeUnit unit = TimeUnit.MICROSECONDS;
                Iterable values = (Iterable) times.values();
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
                for (Double time : (Iterable<Double>) values) {
                    list.add(Long.valueOf((long) time.doubleValue()));
                }
                // Each sample is truncated to a whole microsecond before summing.
                long average = unit.toMillis(CollectionsKt.sumOfLong(list)) / count;
                times.clear();
                if (average <= 100L) {
                    PreferenceStore.get().edit().putInt("KEY_INFERENCE_TIME", (int) average).apply();
                }
            } else {
                // Stores this run's microseconds under the next free key; with 0 to 4 existing
                // samples this fills the map up to five.
                times.put(String.valueOf(count), (double) elapsed);
            }
            PreferenceStore.get().edit().putString("KEY_MEASURE_BRIDERIO_TIMES", JsonUtils.INSTANCE.toJsonMap(times, Double.class)).apply();
        } catch (Exception e) {
            // Any failure while reading or updating the samples, such as unparsable JSON, resets
            // the stored samples to an empty map and logs the exception.
            PreferenceStore.get().edit().putString("KEY_MEASURE_BRIDERIO_TIMES", JsonUtils.INSTANCE.toJsonMap(Collections.emptyMap(), Double.class)).apply();
            AppLog.logException(e);
        }

        //[실제 crop 된 width, crop된 height]
        ByteBuffer out = ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder());
        // Scan writes two native-order ints into the 8-byte buffer: the crop width at offset 0 and
        // the crop height at offset 4. They are computed from the padded width and the model
        // parameters.
        Scan.calcFreeformOutputSize(width, ((Buffer) paramBuffer).rewind(), out);
        int part_of_shape_x = out.getInt(0);
        int part_of_shape_y = out.getInt(4);

        // A non-positive crop size stops the whole call before any further texture is allocated;
        // the message records the cropped, input and current texture sizes.
        if (part_of_shape_x <= 0 || part_of_shape_y <= 0)
            throw new IllegalStateException(SqlSupport.newBuilder("width or height is 0, cropped:", part_of_shape_x, part_of_shape_y, "x", ", input:")
                    .append(inputTexture.width).append("x").append(inputTexture.height)
                    .append(", texture:").append(tex.width).append("x").append(tex.height).toString());

        //off-screen rendering 대상 framebuffer 설정
        int[] buffers = new int[1];
        // A separate framebuffer is created just for the dewarp draw so its target can be the
        // freshly created mesh texture.
        GLES20.glGenFramebuffers(1, buffers, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffers[0]);

        int framebuffer = buffers[0];

        // Holds the dewarped image at crop size; the viewport is set to match so the mesh fills
        // the whole texture.
        GlTextureHandle padded_param_mesh = new GlTextureHandle(part_of_shape_x, part_of_shape_y, GLES20.GL_TEXTURE_2D);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, part_of_shape_x, part_of_shape_y);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, padded_param_mesh.id, 0); //만든 framebuffer를 binding

        // briderio param으로 mesh 좌표를 만들어 freeform shader로 이미지 dewarping
        TextureParams params = briderioParams;
        // Fills params.buffer with per-vertex texture coordinates derived from the model
        // parameters. These feed attribute 1 of the freeform draw.
        Scan.otr((ByteBuffer) ((Buffer) paramBuffer).rewind(), params.buffer);

        params.texture = tex;
        // Uniform slot 2 receives 1 when enhance will follow and 0 otherwise, letting the freeform
        // shader behave differently for the enhance path.
        params.slot = appliedEnhance ? 1 : 0;
        // If the program was never compiled nothing is drawn, and padded_param_mesh keeps whatever
        // GL left in the new texture.
        if (freeformProgram.ready) {
            GLES20.glUseProgram(freeformProgram.handle);

            if (params.texture != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GlTextureHandle texture = params.texture;
                GLES20.glBindTexture(texture.target, texture.id);
            }

            // Sets the int uniform at location 2 to the slot chosen above.
            GLES20.glUniform1i(2, params.slot);

            // Attribute 0 takes the fixed mesh positions shared by ScanShaderSources, attribute 1
            // the per-vertex coordinates from Scan.otr, and the shared index buffer supplies the
            // triangle list.
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, ScanShaderSources.paramBuffer.rewind());
            GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, ((Buffer) params.buffer).rewind());

            GLES20.glEnableVertexAttribArray(0);
            GLES20.glEnableVertexAttribArray(1);

            // Draws indexed triangles with unsigned int indices taken from the shared
            // ScanShaderSources index buffer.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, 23814, GLES20.GL_UNSIGNED_INT, ScanShaderSources.dataBuffer.rewind());

            // The texture, attributes and program are unbound afterwards so later passes start
            // from a clean GL state.
            if (params.texture != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(params.texture.target, 0);
            }

            GLES20.glDisableVertexAttribArray(0);
            GLES20.glDisableVertexAttribArray(1);
            GLES20.glUseProgram(0);
        }
        // Only the padded copy is released here; the unpadded case leaves tex as the input
        // texture.
        if (padTex != null) padTex.release();


        // origin is the running result texture; every later pass either draws into it or replaces
        // it.
        GlTexture origin = new GlTexture(part_of_shape_x, part_of_shape_y, GLES20.GL_TEXTURE_2D);
        origin.bind();

        // Copies the dewarped mesh texture into origin through the sharpen shader. The temporary
        // framebuffer and mesh texture are freed only after this draw has read them.
        sharpenProgram.drawQuad(padded_param_mesh, vertexBuffer, noBuffers);

        if (framebuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
        padded_param_mesh.release();

        // The 320x320 passes run only if at least one option is on; otherwise origin goes straight
        // to readback.
        if (appliedEnhance || appliedHandleRemove || useContentMask) {
            // For example, a 1000x1333 crop needs 1000*1333*16 = 21,328,000 bytes.
            int size = part_of_shape_x * part_of_shape_y * 16; //한 채널 4 byte, 총 4 channel feature -> 총 16byte

            GlBuffer current = featureBuffer;
            if (current == null) {
                featureBuffer = new GlBuffer();
                featureBuffer.allocate(size);
            } else if (current.capacity < size) {
                current.release();
                featureBuffer.allocate(size);
            }

            // 320x320 크기로 SSBO 생성
            textureToSsboProgram.paramOne = 320;
            textureToSsboProgram.paramTwo = 320;
            textureToSsboProgram.paramThree = 4;
            textureToSsboProgram.paramFour = 1;
            // Samples origin at 320x320 with 4 channels into workBuffer. The content-mask, enhance
            // and finger-mask models all read from this buffer.
            textureToSsboProgram.dispatch((GlTextureHandle) origin.handle, 320, 320, new GlBuffer[]{workBuffer});

            if (useContentMask) {
                // pptp 좌표 계산
                ByteBuffer work = workBuffer.readBack(workBuffer.capacity);
                // 819200 bytes is 320*320 pairs of floats, matching the two-float vertex attribute
                // 1 the pptp draw reads.
                ByteBuffer pptpCoords = ByteBuffer.allocateDirect(819200).order(ByteOrder.nativeOrder());
                pptpInterpreter.run(work, pptpCoords);

                // The model output is copied into the ImageBuffer's own buffer, and the buffer is
                // rewound so the attribute pointer starts at its first pair.
                ImageBuffer input = new ImageBuffer();
                ByteBuffer rewound = (ByteBuffer) ((Buffer) pptpCoords).rewind();
                ((Buffer) input.buffer.put(rewound)).rewind();
                input.texture = (GlTextureHandle) origin.handle;

                // The pptp draw renders into this new crop-size texture rather than into origin,
                // because origin is the texture being sampled.
                GlTexture convertedMask = new GlTexture(part_of_shape_x, part_of_shape_y, GLES20.GL_TEXTURE_2D);
                convertedMask.bind();

                // pptp 좌표를 shader로 넘겨서 이미지 변환
                if (rmPptpProgram.ready) {
                    // Uses the same bind, draw, unbind sequence as the freeform pass, but with the
                    // pptp shader's own shared positions and indices.
                    GLES20.glUseProgram(rmPptpProgram.handle);
                    if (input.texture != null) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GlTextureHandle texture = input.texture;
                        GLES20.glBindTexture(texture.target, texture.id);
                    }

                    GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, PixelShaderSources.paramBuffer.rewind());
                    GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, ((Buffer) input.buffer).rewind());

                    GLES20.glEnableVertexAttribArray(0);
                    GLES20.glEnableVertexAttribArray(1);

                    GLES20.glDrawElements(GLES20.GL_TRIANGLES, 610566, GLES20.GL_UNSIGNED_INT, PixelShaderSources.dataBuffer.rewind());

                    if (input.texture != null) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(input.texture.target, 0);
                    }

                    GLES20.glDisableVertexAttribArray(0);
                    GLES20.glDisableVertexAttribArray(1);
                    GLES20.glUseProgram(0);
                }

                // After the draw the old origin is no longer needed, and convertedMask takes its
                // place below.
                origin.release();

                textureToSsboProgram.paramOne = 320;
                textureToSsboProgram.paramTwo = 320;
                textureToSsboProgram.paramThree = 4;
                textureToSsboProgram.paramFour = 1;
                // Resamples the converted image into workBuffer so enhance and finger removal see
                // the pptp result instead of the pre-pptp image.
                textureToSsboProgram.dispatch((GlTextureHandle) convertedMask.handle, 320, 320, new GlBuffer[]{workBuffer});

                origin = convertedMask;
            }

            // enhance -> 색 보정
            if (appliedEnhance) {
                // GPU -> CPU
                ByteBuffer mid = workBuffer.readBack(workBuffer.capacity);

                // The enhance model writes 1638400 bytes (320*320*4*4) and that output is uploaded
                // into pptpBuffer for the enhance shader.
                ByteBuffer enhanceCls = ByteBuffer.allocateDirect(1638400).order(ByteOrder.nativeOrder());
                enhanceInterpreter.run(mid, enhanceCls);
                pptpBuffer.upload(1638400, enhanceCls);

                // The classifier writes a single float; a negative value sets classDark.
                ByteBuffer is_black_picture = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
                // mid is rewound because the enhance run may have moved its position.
                blackPointClassInterpreter.run(((Buffer) mid).rewind(), is_black_picture);

                boolean classDark;
                if (is_black_picture.getFloat(0) < 0f) { //black point가 있냐 없냐
                    classDark = true;
                } else {
                    classDark = false;
                }

                // BlackPoint 모델로 blackpoint 값 계산
                if (classDark) {
                    // Runs only for the dark class; otherwise blackPointBuffer keeps the contents
                    // it had from allocation or an earlier call, and it is still bound to the
                    // shader below.
                    ByteBuffer blackPointParam = ByteBuffer.allocateDirect(6400).order(ByteOrder.nativeOrder());
                    blackPointInterpreter.run(((Buffer) mid).rewind(), blackPointParam);
                    blackPointBuffer.upload(6400, blackPointParam);
                }

                // Crop size and 4 channels describe the output; 320x320 describes the model grids,
                // and the two 20s are passed through unchanged.
                EightParamUniforms enhanceShader = this.enhanceProgram;
                enhanceShader.paramOne = part_of_shape_x;
                enhanceShader.paramTwo = part_of_shape_y;
                enhanceShader.paramThree = 4;

                enhanceShader.paramFour = 320;
                enhanceShader.paramFive = 320;
                enhanceShader.paramSix = 20;
                enhanceShader.paramSeven = 20;
                // The dark classification is passed to the shader as its invert flag.
                enhanceShader.invert = classDark;

                // The compute pass reads origin together with the enhance output and black-point
                // data, and it binds featureBuffer as the crop-size feature buffer.
                enhanceShader.dispatch((GlTextureHandle) origin.handle, part_of_shape_x, part_of_shape_y,
                        new GlBuffer[]{pptpBuffer, featureBuffer, blackPointBuffer});
                // origin becomes the draw target so the next pass writes the feature buffer back
                // into it.
                origin.bind();

                ssboToTextureProgram.paramA = part_of_shape_x;
                ssboToTextureProgram.paramB = part_of_shape_y;
                ssboToTextureProgram.paramC = 4;
                // Draws featureBuffer (crop width x height, 4 channels) into origin with no input
                // texture, so the enhanced pixels replace origin's contents.
                ssboToTextureProgram.drawQuad(null, vertexBuffer, new GlBuffer[]{featureBuffer});
            }

            // Finger removal reads workBuffer, which was last filled before enhance, so the masks
            // come from the pre-enhance image while the inpaint sampling below uses the enhanced
            // origin.
            if (appliedHandleRemove) {
                grayscaleProgram.modeValue = 320;
                grayscaleProgram.strength = 4;
                // The grayscale compute pass writes a 320x320 one-channel image into
                // contentMaskBuffer from workBuffer.
                grayscaleProgram.dispatch(null, 320, 320, new GlBuffer[]{contentMaskBuffer, workBuffer});

                // The gray image is read back because both the content-mask model and
                // Scan.getInpaintColor take it on the CPU side.
                ByteBuffer grayImage = contentMaskBuffer.readBack(contentMaskBuffer.capacity);
                ByteBuffer contentMask = ByteBuffer.allocateDirect(409600).order(ByteOrder.nativeOrder());
                contentMaskInterpreter.run(grayImage, contentMask);

                // fingermask(확률값) -> fingerMaskBuffer
                ByteBuffer fingerMaskModel = ByteBuffer.allocateDirect(409600).order(ByteOrder.nativeOrder());
                // The finger mask model takes the same 320x320 workBuffer image and writes one
                // float per pixel.
                fingerMaskInterpreter.run(workBuffer.readBack(workBuffer.capacity), fingerMaskModel);
                // Scan refines fingerMaskModel using the content mask before it is uploaded for
                // the GPU passes.
                Scan.adjustFingerMask(320, 320, fingerMaskModel, contentMask);
                fingerMaskBuffer.upload(409600, fingerMaskModel);

                //inpaint
                textureToSsboProgram.paramOne = 320;
                textureToSsboProgram.paramTwo = 320;
                textureToSsboProgram.paramThree = 4;
                textureToSsboProgram.paramFour = 1;
                // Fresh 320x320 sample of the current origin, after any enhance pass, used for the
                // inpaint color and as inpainter input.
                textureToSsboProgram.dispatch((GlTextureHandle) origin.handle, 320, 320, new GlBuffer[]{inpaintBuffer});

                ByteBuffer inpainted = ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder());
                // Writes four floats into inpainted; the first three are read below as red, green
                // and blue.
                Scan.getInpaintColor(320, 320, 4, inpaintBuffer.readBack(inpaintBuffer.capacity), grayImage, fingerMaskModel, inpainted);

                // Each channel is clamped to 0..1, scaled by 255 and truncated. For example, 0.99
                // gives 252 and counts as white, but 0.98 gives 249 and does not.
                int r = (int) (ThreadMathUtils.clampFloat(inpainted.getFloat(0), 0f, 1f) * 255f);
                int g = (int) (ThreadMathUtils.clampFloat(inpainted.getFloat(4), 0f, 1f) * 255f);
                int b = (int) (ThreadMathUtils.clampFloat(inpainted.getFloat(8), 0f, 1f) * 255f);

                // Only when all three channels are at least 250 is the inpainter model skipped.
                if (r >= 250
                        && g >= 250
                        && b >= 250) { // inpaint 색이 흰색이면 inpainter model 없이 그 색으로 채움
                    ((Buffer) inpainted).rewind();

                    // The single color is passed as matrixData and the shader fills finger areas
                    // with it, driven by fingerMaskBuffer.
                    fingerRemoveWhiteProgram.paramOne = part_of_shape_x;
                    fingerRemoveWhiteProgram.paramTwo = part_of_shape_y;
                    fingerRemoveWhiteProgram.paramThree = 4;
                    fingerRemoveWhiteProgram.paramFour = 320;
                    fingerRemoveWhiteProgram.paramFive = 320;
                    fingerRemoveWhiteProgram.matrixData = inpainted;

                    fingerRemoveWhiteProgram.dispatch((GlTextureHandle) origin.handle, part_of_shape_x, part_of_shape_y,
                            new GlBuffer[]{featureBuffer, fingerMaskBuffer});

                } else {
                    // The inpainter model writes 1638400 bytes (320*320*4*4), which overwrite
                    // inpaintBuffer.
                    ByteBuffer inpaintOut = ByteBuffer.allocateDirect(1638400).order(ByteOrder.nativeOrder());
                    ByteBuffer inpaintIn = inpaintBuffer.readBack(inpaintBuffer.capacity);
                    ((Buffer) fingerMaskModel).rewind();
                    // fingerMaskModel was rewound just before because earlier calls may have moved
                    // its position; Scan then prepares inpaintIn with that mask.
                    Scan.prepareInpaintInput(320, 320, inpaintIn, fingerMaskModel);
                    ((Buffer) inpaintIn).rewind();
                    // inpaintIn is rewound after Scan edits it so the model reads the prepared
                    // data from the start.
                    inpainterInterpreter.run(inpaintIn, inpaintOut);
                    inpaintBuffer.upload(1638400, inpaintOut);
                    ((Buffer) inpaintOut).rewind();

                    fingerRemoveProgram.paramOne = part_of_shape_x;
                    fingerRemoveProgram.paramTwo = part_of_shape_y;
                    fingerRemoveProgram.paramThree = 4;
                    fingerRemoveProgram.paramFour = 320;
                    fingerRemoveProgram.paramFive = 320;

                    // Combines origin with the finger mask and the inpainted image into
                    // featureBuffer.
                    fingerRemoveProgram.dispatch((GlTextureHandle) origin.handle, part_of_shape_x, part_of_shape_y,
                            new GlBuffer[]{featureBuffer, fingerMaskBuffer, inpaintBuffer});
                }

                // As after enhance, featureBuffer is drawn back into origin so the final readback
                // sees the finger-free image.
                origin.bind();

                ssboToTextureProgram.paramA = part_of_shape_x;
                ssboToTextureProgram.paramB = part_of_shape_y;
                ssboToTextureProgram.paramC = 4;
                ssboToTextureProgram.drawQuad(null, vertexBuffer, new GlBuffer[]{featureBuffer});
            }
        }

        // 최종 이미지 GPU -> CPU
        GlTextureHandle outputTexture = (GlTextureHandle) origin.handle;
        // The output size is origin's own size, which is the crop size on every path.
        int outWidth = outputTexture.width;
        int outHeight = outputTexture.height;
        ByteBuffer buffer = ByteBuffer.allocateDirect(outWidth * outHeight * 4);
        // Reads RGBA bytes from the currently bound framebuffer; the buffer holds exactly
        // width*height*4 bytes.
        GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        // RGBA byte order matches the in-memory layout copyPixelsFromBuffer expects for ARGB_8888.
        Bitmap bm1 = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        bm1.copyPixelsFromBuffer(buffer);

        // Saves as JPEG at quality 95, then recycles the bitmap to free its pixels at once.
        AppUtils.saveBitmap(bm1, briderioImageTo, Bitmap.CompressFormat.JPEG, 95);
        bm1.recycle();

        origin.release();
        tex.release();
    }

    /**
     * Posts a copy of item carrying the new state as what 0; if the result handler has already
     * been collected the result is dropped.
     */
    public final void sendResult(ExportItem item, TaskState state) {
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(0, new ExportItem(item, state)));
        }
    }

    /**
     * A thread that returns early on an emulator never creates a handler or sends the ready
     * message. Setup exceptions wrapped as RuntimeException end the thread before the looper
     * starts.
     */
    @Override
    public final void run() {

        if (UiUtils.isEmulator()) {
            return;
        }

        // init Buffers, interpreters, programs ==============================
        EduPromoAuth options = modelOptions;
        AppLog.log("[BriderioTaskThread]: init started");

        // When the context is gone, all setup is skipped but the looper still starts and the ready
        // message is still sent, leaving every GL and model field null.
        Context context = (Context) contextRef.get();
        if (context == null) {
            AppLog.log("[BriderioTaskThread]: init failed; context is null");
        } else {
            this.glEngine = new GlEngine(23);
            AppLog.log("[BriderioTaskThread]: glEngine created");

            // Four corners as x,y floats (32 bytes) forming a full-screen quad; clear() resets the
            // position to 0 so draws read from the start.
            FloatBuffer vertices = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) vertices.put(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f})).clear();
            vertexBuffer = vertices;

            // briderio params 초기화
            briderioParams = new TextureParams();

            AppLog.log("[BriderioTaskThread]: GLShaders initializing started");
            // GLSL shaders'init
            OffsetUniforms pad = new OffsetUniforms();
            // Offsets of 1 mean no padding until briderioImage sets the real factors.
            pad.offsetX = 1f;
            pad.offsetY = 1f;
            String[] padSources;
            try {
                padSources = new String[]{ShaderAssetLoader.readText(context, "glsl/pad_vs"),
                        ShaderAssetLoader.readText(context, "glsl/pad_fs")};
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            padProgram = pad;
            pad.programId = ShaderAssetLoader.createProgram(new BackgroundTask(19), padSources);
            pad.enabled = true;

            // These shader classes load their sources in the constructor, and the program is only
            // linked when it is not already marked ready.
            ScanShaderSources sc = new ScanShaderSources(context, "glsl/rm_freeform_vs_2", "glsl/rm_freeform_fs_2");
            freeformProgram = sc;
            if (!sc.ready) {
                String[] sources = {sc.vertexSource, sc.fragmentSource};
                sc.handle = ShaderAssetLoader.createProgram(new BackgroundTask(19), sources);
                sc.ready = true;
            }

            // Compute shaders ("_cs" assets) hold a single source and are compiled by their own
            // compile() call, unlike the vertex/fragment pairs linked through createProgram.
            SizeOffsetUniforms associator = new SizeOffsetUniforms();
            associator.paramFour = 0;
            try {
                associator.shaderSource = ShaderAssetLoader.readText(context, "glsl/texture_to_ssbo_cs");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            textureToSsboProgram = associator;
            associator.compile();

            IntUniformPass pass = new IntUniformPass();
            String[] passSources;
            try {
                passSources = new String[]{ShaderAssetLoader.readText(context, "glsl/ssbo_to_texture_vs"),
                        ShaderAssetLoader.readText(context, "glsl/ssbo_to_texture_fs")};
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ssboToTextureProgram = pass;
            pass.programId = ShaderAssetLoader.createProgram(new BackgroundTask(19), passSources);
            pass.enabled = true;

            ScalingUniforms gray = new ScalingUniforms(1);
            try {
                gray.shaderSource = ShaderAssetLoader.readText(context, "glsl/to_grayscale_cs");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            grayscaleProgram = gray;
            gray.compile();

            TextureSizePass sharpen = new TextureSizePass();
            String[] sharpenSources;
            try {
                sharpenSources = new String[]{ShaderAssetLoader.readText(context, "glsl/sharpen_vs"),
                        ShaderAssetLoader.readText(context, "glsl/sharpen_fs")};
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            sharpenProgram = sharpen;
            sharpen.programId = ShaderAssetLoader.createProgram(new BackgroundTask(19), sharpenSources);
            sharpen.enabled = true;

            PixelShaderSources sc1 = new PixelShaderSources(context, "glsl/rm_pptp_vs", "glsl/rm_pptp_fs");
            rmPptpProgram = sc1;
            if (!sc1.ready) {
                String[] sources = {sc1.vertexSource, sc1.fragmentSource};
                sc1.handle = ShaderAssetLoader.createProgram(new BackgroundTask(19), sources);
                sc1.ready = true;
            }

            EightParamUniforms enhance = new EightParamUniforms();
            try {
                enhance.shaderSource = ShaderAssetLoader.readText(context, "glsl/enhance_cs");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            enhanceProgram = enhance;
            enhance.compile();

            MatrixParamUniforms white = new MatrixParamUniforms();
            try {
                white.shaderSource = ShaderAssetLoader.readText(context, "glsl/finger_remove_white_inpainting_cs");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fingerRemoveWhiteProgram = white;
            white.compile();

            FiveParamUniforms remove = new FiveParamUniforms();
            try {
                remove.shaderSource = ShaderAssetLoader.readText(context, "glsl/finger_remove_cs");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fingerRemoveProgram = remove;
            remove.compile();

            AppLog.log("[BriderioTaskThread]: GLShaders initialized");
            AppLog.log("[BriderioTaskThread]: buffers initializing started");

            // Buffer sizes follow the image sizes used in briderioImage. For example, 442368 =
            // 144*192*4*4 and 409600 = 320*320 one-channel floats.
            paramBuffer = ByteBuffer.allocateDirect(5004).order(ByteOrder.nativeOrder());
            // 1638400 bytes is 320*320 pixels of 4 floats, the size of the work, pptp and inpaint
            // buffers; featureBuffer is not created here because its size depends on each image.
            inputBuffer = new GlBuffer();
            inputBuffer.allocate(442368);
            workBuffer = new GlBuffer();
            workBuffer.allocate(1638400);
            pptpBuffer = new GlBuffer();
            pptpBuffer.allocate(1638400);
            blackPointBuffer = new GlBuffer();
            blackPointBuffer.allocate(6400);
            contentMaskBuffer = new GlBuffer();
            contentMaskBuffer.allocate(409600);
            inpaintBuffer = new GlBuffer();
            inpaintBuffer.allocate(1638400);
            fingerMaskBuffer = new GlBuffer();
            fingerMaskBuffer.allocate(409600);

            AppLog.log("[BriderioTaskThread]: buffers initialized");
            AppLog.log("[BriderioTaskThread]: interpreters initializing started");

            AppLog.log("[BriderioTaskThread]: FingerMaskInterpreter initializing started");
            // Every interpreter is built with the same options object and a distinct model index.
            fingerMaskInterpreter = new ModelInterpreter(context, options, 4);

            AppLog.log("[BriderioTaskThread]: ContentMaskInterpreter initializing started");
            contentMaskInterpreter = new ModelInterpreter(context, options, 2);

            AppLog.log("[BriderioTaskThread]: BlackPointClassificationInterpreter initializing started");
            blackPointClassInterpreter = new ModelInterpreter(context, options, 0);

            AppLog.log("[BriderioTaskThread]: BlackPointInterpreter initializing started");
            blackPointInterpreter = new ModelInterpreter(context, options, 1);

            AppLog.log("[BriderioTaskThread]: EnhanceInterpreter initializing started");
            enhanceInterpreter = new ModelInterpreter(context, options, 3);

            AppLog.log("[BriderioTaskThread]: PptpInterpreter initializing started");
            pptpInterpreter = new ModelInterpreter(context, options, 9);

            AppLog.log("[BriderioTaskThread]: FreeformInterpreter initializing started");
            freeformInterpreter = new ModelInterpreter(context, options, 5);

            AppLog.log("[BriderioTaskThread]: InpainterInterpreter initializing started");
            inpainterInterpreter = new ModelInterpreter(context, options, 7);

            AppLog.log("[BriderioTaskThread]: interpreters initialized");
        }

        // ====================================================================

        Looper.prepare();
        // Creating the handler after Looper.prepare() binds it to this thread's queue; notifyAll
        // wakes any thread waiting on this object for the handler to exist.
        synchronized (this) {
            this.handler = new BriderioHandler(this);
            notifyAll();
        }

        // Message 1000 tells the result handler the thread is ready to take work.
        Handler handler = (Handler) handlerRef.get();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1000));
        }

        // Blocks until the looper quits; all following cleanup runs on this same thread, where
        // glEngine was created.
        Looper.loop();

        // release Shaders, Buffers, interpreters ================
        AppLog.log("[BriderioTaskThread]: release started");
        AppLog.log("[BriderioTaskThread]: releaseBuffers started");
        // Each resource is null-checked because setup may have been skipped or may have stopped
        // partway.
        if (featureBuffer != null) featureBuffer.release();
        if (contentMaskBuffer != null) contentMaskBuffer.release();
        if (fingerMaskBuffer != null) fingerMaskBuffer.release();
        if (pptpBuffer != null) pptpBuffer.release();
        if (blackPointBuffer != null) blackPointBuffer.release();
        if (workBuffer != null) workBuffer.release();
        if (inputBuffer != null) inputBuffer.release();
        if (inpaintBuffer != null) inpaintBuffer.release();

        AppLog.log("[BriderioTaskThread]: releaseBuffers finished");
        AppLog.log("[BriderioTaskThread]: releaseShaders started");

        // Programs marked with ready or a non-zero id are deleted, and their fields are reset so a
        // second cleanup would not delete them again.
        if (rmPptpProgram != null && rmPptpProgram.ready) {
            GLES20.glDeleteProgram(rmPptpProgram.handle);
            rmPptpProgram.handle = 0;
            rmPptpProgram.ready = false;
        }

        if (enhanceProgram != null) enhanceProgram.release();
        if (fingerRemoveProgram != null) fingerRemoveProgram.release();
        if (fingerRemoveWhiteProgram != null) fingerRemoveWhiteProgram.release();
        if (grayscaleProgram != null) grayscaleProgram.release();
        if (ssboToTextureProgram != null) {
            FullscreenPass pass = ssboToTextureProgram;
            if (pass.programId != 0) {
                GLES20.glDeleteProgram(pass.programId);
                pass.programId = 0;
            }
        }
        if (sharpenProgram != null && sharpenProgram.programId != 0) {
            GLES20.glDeleteProgram(sharpenProgram.programId);
            sharpenProgram.programId = 0;
        }
        if (textureToSsboProgram != null) textureToSsboProgram.release();
        if (freeformProgram != null && freeformProgram.ready) {
            GLES20.glDeleteProgram(freeformProgram.handle);
            freeformProgram.handle = 0;
            freeformProgram.ready = false;
        }

        if (padProgram != null) {
            FullscreenPass pass = padProgram;
            if (pass.programId != 0) {
                GLES20.glDeleteProgram(pass.programId);
                pass.programId = 0;
            }
        }
        AppLog.log("[BriderioTaskThread]: releaseShaders finished");
        AppLog.log("[BriderioTaskThread]: releaseInterpreters started");

        if (contentMaskInterpreter != null) contentMaskInterpreter.close();
        if (enhanceInterpreter != null) enhanceInterpreter.close();
        if (blackPointInterpreter != null) blackPointInterpreter.close();
        if (blackPointClassInterpreter != null) blackPointClassInterpreter.close();
        if (fingerMaskInterpreter != null) fingerMaskInterpreter.close();
        if (freeformInterpreter != null) freeformInterpreter.close();
        if (pptpInterpreter != null) pptpInterpreter.close();
        if (inpainterInterpreter != null) inpainterInterpreter.close();

        AppLog.log("[BriderioTaskThread]: releaseInterpreters finished");

        // Releases the last input texture briderioImage stored, if any.
        if (inputTexture != null) {
            inputTexture.release();
        }
        if (glEngine != null) {
            GlEngine engine = glEngine;
            EGL10 egl = (EGL10) (engine.egl);
            EGLDisplay display = (EGLDisplay) engine.display;

            // Unbinds the context from this thread before destroying the surface and context, then
            // terminates the display.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, (EGLSurface) engine.surface);
            egl.eglDestroyContext(display, (EGLContext) engine.context);
            egl.eglTerminate(display);
        }
        AppLog.log("[BriderioTaskThread]: release finished");
    }
}
