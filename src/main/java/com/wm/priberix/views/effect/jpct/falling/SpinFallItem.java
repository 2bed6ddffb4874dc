/*
 * Animates a model that spins about Y while falling at a fixed speed, and starts again near the
 * top each time it passes the bottom. index puts the model left of, at or right of the middle of
 * the x range, and index 0 always gets a large, slow, centred model.
 */
package com.wm.priberix.views.effect.jpct.falling;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.wm.priberix.views.effect.util.RandomUtil;

public class SpinFallItem extends FallItem {
    private int index;

    public SpinFallItem(float startX, float endX, float startY, float size, float angle, Object3D base, SimpleVector origin, int index) {
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.size = size;
        this.angle = angle;
        this.index = index;
        model = new Object3D(base, true);//生成模型
        model.shareCompiledData(base);//共享编译数据
        model.setCenter(origin);//设置中心
        model.build();//构建
        model.setRotationPivot(origin);//设置旋转中心
        reset(true);
    }

    protected void reset(boolean isInit) {
        float y = Math.abs(startY);

        //初始尽量让它出去后逐个出现
        if (isInit) {
            // For startY -10, the first spawn passes range(-20, -12) so that items come in one
            // after another, and later respawns pass (-15, -12).
            posY = RandomUtil.range(startY * 2, startY - y / 5);
        } else {//正常是从上面探出一点出生
            posY = RandomUtil.range(startY - y / 2, startY - y / 5);
        }

        RandomUtil.range(angle);
        baseRotation = RandomUtil.range(angle);
        baseSpin = RandomUtil.range(angle);
        spinStep = RandomUtil.range(minSpin(), maxSpin());
        float swingScale = 8;//区间分段数
        float medium = (startX + endX) / 2;//区间中点
        // With 0 to 16, medium is 8 and baseScale is 2, so left items get x from 0 to 6 and right
        // items 10 to 16, which leaves 6 to 10 for the centred one.
        float baseScale = (endX - startX) / swingScale;//中间保留区间的半宽
        // Set before the index check, because the centred branch overrides it with 0.
        posZ = RandomUtil.range(size);
        //最小到最大的大小位移值
        scale = RandomUtil.range(minScale(), maxScale());
        fallStep = RandomUtil.range(minFallSpeed(), maxFallSpeed());//下落状态速度

        //index<0则左边，index=0则中间，index>0则右边
        if (index < 0) {
            posX = RandomUtil.range(startX, medium - baseScale);
        } else if (index == 0) {
            posX = medium;//x位移
            posZ = 0;//z位移
            //中间的模型固定大小和最小下落速度
            scale = 3;
            fallStep = minFallSpeed();
        } else {
            posX = RandomUtil.range(medium + baseScale, endX);
        }

        model.setScale(scale);
        model.translate(posX, posY, posZ);
    }

    private void spin() {//旋转
        model.rotateY(spinStep);//自转
        model.translate(0, fallStep, 0);//下落
    }

    protected float minScale() {
        return 1;
    }

    @Override
    public boolean isFinished() {
        spin();
        float finishLimit = Math.abs(startY) * 1.8F;
        float y = model.getTranslation().y;
        // Done only once y is beyond 1.8 × |startY| on the side opposite startY, which for startY
        // -10 means y above 18; each call still advances the motion.
        return Math.abs(y) > finishLimit && y * startY < 0;
    }

    @Override
    public void update() {
        spin();
        //移动距离到了底部外面
        float outRange = Math.abs(startY) * 1.8F;
        float y = model.getTranslation().y;
        if (Math.abs(y) > outRange && y * startY < 0) {
            // Translation is cleared first because the translate in reset adds to the current
            // offset.
            model.clearTranslation();
            model.clearRotation();
            reset(false);//到了底部又是从头来过
        }
    }

    @Override
    protected float maxScale() {
        return 2;
    }
}
