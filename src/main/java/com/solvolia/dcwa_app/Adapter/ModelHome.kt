package com.solvolia.dcwa_app.Adapter

/**
 * Every property defaults to an empty list, an empty string or a freshly built object, but stays a
 * nullable var, so readers must still handle null. Most list elements may also be null, unlike
 * xinWenTT, youXiuSP, HunQingZY and weiKeTangs.
 */
data class ModelHome (
    var aDWei1: ADWei1? = ADWei1(),
    var aDWei2: ADWei2? = ADWei2(),
    var aDWei3: ADWei3? = ADWei3(),
    var aDWei4: ADWei4? = ADWei4(),
    var aDWei5: ADWei5? = ADWei5(),
    var hunliSPv4: List<HunliSP?>? = listOf(),
    var hunqingCP: List<HunqingCP?>? = listOf(),
    var hunqingPX: List<HunqingPX?>? = listOf(),
    var huobaoTJ: List<HuobaoTJ?>? = listOf(),
    var iconMenus: List<IconMenu?>? = listOf(),
    var mRYouhui: TuanGouZQ? = TuanGouZQ(),
    var nZXihuan: String? = "",
    var hDYugao: TuanGouZQ? = TuanGouZQ(),
    var xMQianggou: TuanGouZQ? = TuanGouZQ(),
    var topImgs: List<TopImg?>? = listOf(),
    var tuanGouZQ: List<TuanGouZQ?>? = listOf(),
    var WenHuajidi: List<WenHuajidi?>? = listOf(),
    var wenHuajidi2: List<WenHuajidi2?>? = listOf(),
    var yiBoSZ: List<YiBoSZ?>? = listOf(),
    var zuiXinDT: List<ZuiXinDT?>? = listOf(),
    var zuixingAL: List<ZuixingAL?>? = listOf(),
    var xinWenTT: List<XinWenTTModel>? = listOf(),
    var youXiuSP: List<YouXiuSPModel>? = listOf(),
    var HunQingZY: List<HunQingZYModel>? = listOf(),
    var weiKeTangs: List<WeiKeTangsModel>? = listOf(),
    var ZXdongtai: String? = "",
    var studyVideos: List<StudyVideos?>? = listOf()
)
