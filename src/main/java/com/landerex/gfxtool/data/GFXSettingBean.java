/*
 * Holds one set of graphics and game options as public fields, most of them integers that start at
 * 0. clone makes an independent copy field by field, getDefault builds the starting values, and
 * toString lists the fields under short labels. Neither clone nor toString uses reflection, so any
 * new field must be added to both by hand.
 */
package com.landerex.gfxtool.data;

import androidx.annotation.Keep;

import app.util.CpuInfo;

@Keep
public class GFXSettingBean {
    //    CPU（型号）
    public String cpu = "";
    //    分辨率
    public int resolution = 2;
    public int games = 0;
    //    轻量
    public int graphicsLite = 0;

    //    帧数
    public int fps = 0;
    //    帧数（国服版本）
    public int fpsChina = 0;
    //    反走样(MSAA)
    public int msaa = 0;
    //    泛光效果(Bl)
    public int bloom = 0;
    //    反射效果(Re)
    public int reflections = 0;
    //    细节渲染(De)
    public int detail = 0;
    //    纹理(Te)
    public int texture = 0;
    //    繁殖(Spawn)
    public int spawn = 0;
    //    网格(Mesh)
    public int mesh = 0;
    //    植被细节(Foliage)
    public int foliage = 0;
    //    粒子效果(Particle)
    public int particle = 0;
    //    色彩(Color)
    public int color = 0;
    //    阴影(Shadows)
    public int shadows = 0;
    //    阴影距离(ShadowsDistance)
    public int shadowsDistance = 0;
    //    动态阴影(MovingShadows)
    public int movingShadows = 0;
    //    画面(Graphics)
    public int graphics = 0;
//    风格(Styles)
    public int styles = 0;

//    GPU
    public int gpu = 0;
//    DX/VK
    public int api = 0;
    //    声音
    public int sound = 0;
//    水面
    public int water = 0;
//    保存控制
    public int saveControl = 0;


    /**
     * The cpu label shows CpuInfo.getPlatformName() at the time of the call, not the stored cpu
     * field.
     */
    @Override
    public String toString() {
        return "GFXSettingBean{" +
                "cpu='" + CpuInfo.getPlatformName() + '\'' +
                ", Resolution=" + resolution +
                ", Games=" + games +
                ", GraphicsLite=" + graphicsLite +
                ", Fps=" + fps +
                ", FpsChina=" + fpsChina +
                ", MSAA=" + msaa +
                ", Bl=" + bloom +
                ", Re=" + reflections +
                ", De=" + detail +
                ", Te=" + texture +
                ", Spawn=" + spawn +
                ", Mesh=" + mesh +
                ", Foliage=" + foliage +
                ", Particle=" + particle +
                ", Color=" + color +
                ", Shadows=" + shadows +
                ", ShadowsDistance=" + shadowsDistance +
                ", MovingShadows=" + movingShadows +
                ", Graphics=" + graphics +
                ", Styles=" + styles +
                ", GPU=" + gpu +
                ", API=" + api +
                ", Sound=" + sound +
                ", Water=" + water +
                ", SaveCtrol=" + saveControl +
                '}';
    }

    /**
     * Copies every field one by one; cpu is an immutable String, so sharing the reference still
     * leaves the two objects independent. A null argument throws NullPointerException at the first
     * read.
     */
    public static GFXSettingBean clone(GFXSettingBean that) {
        GFXSettingBean setting = new GFXSettingBean();
        setting.cpu = that.cpu;
        setting.resolution = that.resolution;
        setting.games = that.games;
        setting.graphicsLite = that.graphicsLite;
        setting.fps = that.fps;
        setting.fpsChina = that.fpsChina;
        setting.msaa = that.msaa;
        setting.bloom = that.bloom;
        setting.reflections = that.reflections;
        setting.detail = that.detail;
        setting.texture = that.texture;
        setting.spawn = that.spawn;
        setting.mesh = that.mesh;
        setting.foliage = that.foliage;
        setting.particle = that.particle;
        setting.color = that.color;
        setting.shadows = that.shadows;
        setting.shadowsDistance = that.shadowsDistance;
        setting.movingShadows = that.movingShadows;
        setting.graphics = that.graphics;
        setting.styles = that.styles;
        setting.gpu = that.gpu;
        setting.api = that.api;
        setting.sound = that.sound;
        setting.water = that.water;
        setting.saveControl = that.saveControl;
        return setting;
    }

    /**
     * Moves fps, fpsChina, graphics and gpu away from their initial 0. resolution and saveControl
     * get the values they already had. Every other field, including the empty cpu, keeps its
     * initializer value.
     */
    public static GFXSettingBean getDefault() {
        GFXSettingBean def = new GFXSettingBean();
        def.resolution = 2;
        def.fps = 3;
        def.fpsChina = 3;
        def.graphics = 2;
        def.gpu = 1;
        def.saveControl = 0;
        return def;
    }
}
