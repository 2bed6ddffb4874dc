/*
 * Renders a set of falling 3D models with jPCT into a transparent GL surface and reports progress
 * through EventBus. setType builds a fresh World with its lights and camera. setPath3ds then
 * starts a background task that loads one serialized model, creates FallItems that share its
 * compiled data, and adds them to that world. Once the task has finished, each onDrawFrame does
 * one of two things: while effectEvent.bShow is set it plays the items through update, and
 * otherwise it lets them run out through isFinished and posts 2001 when every item is done. The GL
 * thread and the loading thread both lock the World while drawing or adding objects.
 */
package com.wm.priberix.views.effect.jpct;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.priberix.framework.utils.DMLog;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.IPaintListener;
import com.threed.jpct.Light;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.b_2;
import com.wm.priberix.views.effect.EffectEvent;
import com.wm.priberix.views.effect.util.AssetStreamLoader;
import com.wm.priberix.views.effect.jpct.falling.BounceFallItem;
import com.wm.priberix.views.effect.jpct.falling.FallItem;
import com.wm.priberix.views.effect.jpct.falling.SpinFallItem;
import com.wm.priberix.views.effect.jpct.falling.SwingFallItem;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class JPCTFallRender implements GLSurfaceView.Renderer, IPaintListener {
    /**
     * Start of the current fps window, reset in onSurfaceChanged and each time a count is logged.
     */
    private long lastFpsTime;  //fps计时
    private String type;
    private AsyncTask<Void, Void, Object3D> loadTask;
    private FrameBuffer frameBuffer = null;
    private World world = null;
    private Camera camera = null;
    private long startTime;//起始时间
    /**
     * Frames finished since lastFpsTime; finishedPainting logs the count and zeroes it once the
     * window reaches 1000 ms.
     */
    private int frameCount = 0; //每秒帧数
    private final RGBColor clearColor = new RGBColor(0, 0, 0, 0);  //清除颜色
    private final RGBColor ambientColor = new RGBColor(100, 100, 100);  //环境颜色
    private final RGBColor shadowColor = new RGBColor(50, 50, 50);  //阴影颜色
    private final RGBColor lightColor = new RGBColor(200, 200, 200);  //阳光颜色
    //模型中心
    final SimpleVector origin = SimpleVector.ORIGIN;
    /**
     * Filled by the loading task on a background thread, while the GL thread walks it only after
     * onPostExecute has set modelsReady, which happens after every add is done.
     */
    private List<FallItem> fallItems = new ArrayList<>();
    /**
     * Set only in onPostExecute; once true, loadModels ignores any further path.
     */
    private boolean modelsReady = false;
    /**
     * Carries the bShow flag read on every frame; setEffectEvent swaps in the object passed from
     * the view.
     */
    private EffectEvent effectEvent = new EffectEvent();

    public JPCTFallRender(Context context) {
    }

    //绘制结束
    @Override
    public void finishedPainting() {
        // Once at least 1000 ms have passed, the count is logged; the first window with more than
        // 24 frames after a scene is built posts 2002, and fpsAlertPending then blocks further
        // posts until buildScene sets it again.
        long currentTime = System.currentTimeMillis(); //fps计算方法
        if ((currentTime - lastFpsTime) >= 1000) {
            DMLog.d("JPCTFallRender", "fps: " + frameCount);
            if (frameCount > 24 && fpsAlertPending) {
                fpsAlertPending = false;
                postEvent(2002);
            }
            frameCount = 0;
            lastFpsTime = System.currentTimeMillis();
        }
        // Also runs after the reset, so the frame that closes a window counts as the first frame
        // of the next one.
        frameCount++;
    }

    //绘制开始
    @Override
    public void startPainting() {
    }

    //界面初始化
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        //清除缓存
        if (frameBuffer != null) {
            // A surface change replaces the buffer, so the old one is disposed before the new one
            // is sized to the surface.
            frameBuffer.dispose();
        }
        //初始化frameBuffer
        frameBuffer = new FrameBuffer(width, height);
        GLES20.glViewport(0, 0, width, height);
        // Registering as paint listener is what makes jPCT call finishedPainting, which drives the
        // fps count.
        frameBuffer.setPaintListener(this);
        // Restarts timing so that the first fps window begins with the new surface.
        startTime = System.currentTimeMillis();
        lastFpsTime = startTime;
    }

    //创建界面
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 0);
    }

    //绘制一帧
    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 0);
        long timer = System.currentTimeMillis();
        frameBuffer.clear(clearColor);
        // Locked because the loading task adds objects to this same World from a background
        // thread.
        synchronized (world) {
            world.renderScene(frameBuffer);
            world.draw(frameBuffer);
        }
        frameBuffer.display();

        // No item moves until the load task has completed.
        if (modelsReady) {
            if (effectEvent.bShow) {
                // Cleared while showing so that the next hidden stretch can post 2001 again.
                allLanded = false;
                //绘制模型
                for (FallItem item : fallItems) {
                    item.update();
                }
            } else {
                // While hidden, isFinished is called on every item each frame, and since it also
                // moves the item, this loop carries the models off screen. 2001 is posted once, on
                // the first frame where all items report done. An empty list counts as done at
                // once, because 0 equals 0.
                int finishedNum = 0;
                final int maxNum = fallItems.size();
                for (int i = 0; i < maxNum; i++) {
                    FallItem item = fallItems.get(i);
                    if (item.isFinished()) {
                        finishedNum++;
                    }
                }
                if (finishedNum == maxNum && !allLanded) {
                    postEvent(2001);
                    allLanded = true;
                }
            }
        }
        long delta = System.currentTimeMillis() - timer;
        // A slow frame is only logged, never skipped.
        if (delta > 400) {
            DMLog.w("JPCTFallRender", "onDrawFrame delta > 400ms : " + (System.currentTimeMillis() - timer));
        }
    }

    /**
     * cancel(false) does not interrupt a running load; AsyncTask then calls onCancelled instead of
     * onPostExecute, so modelsReady stays false. After that, the buffer is disposed and the scene
     * is dropped.
     */
    public void release() {
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }
        fallItems.clear();
        world = null;
        camera = null;
    }

    public void setEffectEvent(EffectEvent evt) {
        effectEvent = evt;
    }

    /**
     * Call after setType, because the load task reads type to choose item kinds and adds the items
     * to the world that setType created.
     */
    public void setPath3ds(String path) {
        loadModels(path);
    }

    /**
     * Replaces the World and its lights and empties fallItems; items are only created again by a
     * later model load, and modelsReady is not reset here.
     */
    public void setType(String type) {
        this.type = type;
        fallItems.clear();
        buildScene(type);
    }

    private void loadModels(String path) {
        // Skips empty paths and also any path once a model has loaded; a stream that fails to open
        // starts no task.
        if (!TextUtils.isEmpty(path) && !modelsReady) {
            InputStream is = AssetStreamLoader.open(path);
            if (is != null) {
                loadTask = new ModelLoadTask(is);
                loadTask.execute();
            }
            b_2.a();
        }
    }

    private boolean fpsAlertPending = true;//是否需要发送帧率事件
    boolean allLanded = false;//所有都落到底部

    /**
     * Loads the model and builds every FallItem off the UI thread, so the renderer only reads them
     * after onPostExecute.
     */
    class ModelLoadTask extends AsyncTask<Void, Void, Object3D> {
        private InputStream stream;

        public ModelLoadTask(InputStream stream) {
            this.stream = stream;
        }

        @Override
        protected Object3D doInBackground(Void... params) {
            Object3D model = null;
            try {
                // Any failure is logged and leaves model null, so no items are created; the
                // finally block closes the stream in both cases.
                model = SerialModelLoader.loadSerial(stream);
            } catch (Exception e) {
                DMLog.w("JPCTFallRender", "load3DModelSerialZip error : ");
                DMLog.w("JPCTFallRender", e.getMessage());
            } finally {
                closeStream();
            }

            if (model != null) {
                // The base model is compiled and built once, and each FallItem copies it and
                // shares its compiled data instead of compiling again.
                model.setCenter(origin);
                model.setAdditionalColor(shadowColor);
                model.compile(true, true);
                model.strip();
                model.build();

                // step is 16 / 8 = 2, so swing item i gets the x lane 2(i+1) to 2(i+2): i = 0
                // covers 2 to 4 and i = 7 covers 16 to 18.
                float step = Math.abs(16.0F) / 8.0F;
                int num = 8;//数量
                // For type 1 the loop below adds nothing, since it handles only types 2 and 3, so
                // the bounce model added after it is the only item.
                if (type.equals("1")) {
                    num = 6;
                }

                //初始化所有可调节的模型
                for (int i = 0; i < num; i++) {
                    //左往右
                    if(type.equals("2")){
                        SwingFallItem fallItem = new SwingFallItem(step * (i + 1), step * (i + 2),
                                -10, 9, 0.0F, model, origin);
                        fallItems.add(fallItem);
                    }
                    else if(type.equals("3")){
                        // The last argument, i - num/2, runs from -4 to 3 with 8 items, giving
                        // four items left of centre, one centred item (i = 4) and three to the
                        // right.
                        SpinFallItem fallItem = new SpinFallItem(0, 16,
                                -10, 9, 1.5707964F, model, origin, (i - num/2));

                        fallItem.model.setAdditionalColor(shadowColor);
                        fallItems.add(fallItem);

                    }
                }

                if (type.equals("1")) {
                    //中间添加一个只上下运动的模型
                    BounceFallItem bounceItem = new BounceFallItem(0, 16, -10, 12, 0.7853982F, model, origin);
                    bounceItem.model.setAdditionalColor(new RGBColor(50, 50, 50));
                    fallItems.add(bounceItem);
                }

                // world is read once into a local so that the lock and the adds use one instance
                // even if the field is replaced meanwhile; a null world skips adding.
                World target = world;
                if (target != null) {
                    synchronized (target) {
                        for (FallItem item : fallItems) {
                            target.addObject(item.model);
                        }
                    }
                }

            }

            return model;
        }

        @Override
        protected void onPostExecute(Object3D model) {
            // Runs on the UI thread after all items exist; a failed load posts 2001, the same
            // event sent when all items have landed.
            modelsReady = (model != null);

            if (!modelsReady) {
                postEvent(2001);
            }
        }

        @Override
        protected void onCancelled(Object3D model) {
            super.onCancelled(model);
            // The stream is closed here as well when the task is cancelled, and close errors are
            // ignored.
            closeStream();
        }

        private void closeStream() {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void buildScene(String type) {
        world = new World();

        world.setAmbientLight(ambientColor.getRed(), ambientColor.getGreen(), ambientColor.getBlue());
        //光源
        if (type.equals("1")) {
            // Type 1 gets one light at (7, -4, -12) with intensity 160; the other types get two
            // lights at intensity 200, placed at (-100, 0, -100) and (100, 0, -100).
            Light sun = new Light(world);
            sun.setIntensity(160, 160, 160);
            SimpleVector origin = new SimpleVector(SimpleVector.ORIGIN);
            origin.x += 7;
            origin.y -= 4;
            origin.z -= 12;
            sun.setPosition(origin);
        } else {
            Light spot = new Light(world);
            spot.setIntensity(lightColor.getRed(), lightColor.getGreen(), lightColor.getBlue());
            SimpleVector origin = new SimpleVector(SimpleVector.ORIGIN);
            origin.x -= 100;
            origin.z -= 100;

            spot.setPosition(origin);
            spot = new Light(world);
            spot.setIntensity(lightColor.getRed(), lightColor.getGreen(), lightColor.getBlue());
            origin = new SimpleVector(SimpleVector.ORIGIN);
            origin.x += 100;
            origin.z -= 100;
            spot.setPosition(origin);
        }


        //初始化相机
        camera = world.getCamera();
        // The camera is moved twice by 8 units and then aimed at (8, 0, 0), the centre of the 0 to
        // 16 x range that the spin and bounce items use.
        camera.moveCamera(2, 8);
        camera.moveCamera(5, 8);
        SimpleVector camera_view = new SimpleVector(8, 0, 0);
        camera.lookAt(camera_view);
        // Re-arms the one-time fps event for the new scene.
        fpsAlertPending = true;
    }

    /**
     * Posts a new EffectEvent each time and leaves alone the renderer's field holding the show
     * state, which this local name shadows.
     */
    private void postEvent(int type) {
        EffectEvent effectEvent = new EffectEvent();
        effectEvent.type = type;
        EventBus.getDefault().post(effectEvent);
    }
}
