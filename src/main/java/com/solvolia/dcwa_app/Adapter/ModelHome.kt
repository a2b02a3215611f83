package com.solvolia.dcwa_app.Adapter

/**
 * Every property defaults to an empty list, an empty string or a freshly built object, but stays a
 * nullable var, so readers must still handle null. Most list elements may also be null, unlike
 * XinWenTT, YouXiuSP, HunQingZY and WeiKeTangs.
 */
data class ModelHome (
    var ADWei1: ADWei1? = ADWei1(),
    var ADWei2: ADWei2? = ADWei2(),
    var ADWei3: ADWei3? = ADWei3(),
    var ADWei4: ADWei4? = ADWei4(),
    var ADWei5: ADWei5? = ADWei5(),
    var HunliSPv4: List<HunliSP?>? = listOf(),
    var HunqingCP: List<HunqingCP?>? = listOf(),
    var HunqingPX: List<HunqingPX?>? = listOf(),
    var HuobaoTJ: List<HuobaoTJ?>? = listOf(),
    var IconMenus: List<IconMenu?>? = listOf(),
    var MRYouhui: TuanGouZQ? = TuanGouZQ(),
    var NZXihuan: String? = "",
    var HDYugao: TuanGouZQ? = TuanGouZQ(),
    var XMQianggou: TuanGouZQ? = TuanGouZQ(),
    var TopImgs: List<TopImg?>? = listOf(),
    var TuanGouZQ: List<TuanGouZQ?>? = listOf(),
    var WenHuajidi: List<WenHuajidi?>? = listOf(),
    var WenHuajidi2: List<WenHuajidi2?>? = listOf(),
    var YiBoSZ: List<YiBoSZ?>? = listOf(),
    var ZuiXinDT: List<ZuiXinDT?>? = listOf(),
    var ZuixingAL: List<ZuixingAL?>? = listOf(),
    var XinWenTT: List<XinWenTTModel>? = listOf(),
    var YouXiuSP: List<YouXiuSPModel>? = listOf(),
    var HunQingZY: List<HunQingZYModel>? = listOf(),
    var WeiKeTangs: List<WeiKeTangsModel>? = listOf(),
    var ZXdongtai: String? = "",
    var StudyVideos: List<StudyVideos?>? = listOf()
)
