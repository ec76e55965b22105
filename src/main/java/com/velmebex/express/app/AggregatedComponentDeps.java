package com.velmebex.express.app;

import bravatia.BravaTia001;
import bravatia.BravaTia002;
import bravatia.BravaTia003;
import bravatia.BravaTia004;
import bravatia.BravaTia005;
import bravatia.BravaTia006;
import bravatia.BravaTia007;
import bravatia.BravaTia008;
import bravatia.BravaTia009;
import bravatia.BravaTia010;
import bravatia.BravaTia011;
import bravatia.BravaTia012;
import bravatia.BravaTia013;
import bravatia.BravaTia014;
import bravatia.BravaTia015;
import bravatia.BravaTia016;
import bravatia.BravaTia017;
import bravatia.BravaTia018;
import bravatia.BravaTia019;
import bravatia.BravaTia020;
import bravatia.BravaTia021;
import bravatia.BravaTia022;
import bravatia.BravaTia023;
import bravatia.BravaTia024;
import bravatia.BravaTia025;
import bravatia.BravaTia026;
import bravatia.BravaTia027;
import bravatia.BravaTia028;
import bravatia.BravaTia029;
import bravatia.BravaTia030;
import bravatia.BravaTia031;
import bravatia.BravaTia032;
import bravatia.BravaTia033;
import bravatia.BravaTia034;
import bravatia.BravaTia035;
import bravatia.BravaTia036;
import bravatia.BravaTia037;
import bravatia.BravaTia038;
import bravatia.BravaTia039;
import bravatia.BravaTia040;
import bravatia.BravaTia041;
import bravatia.BravaTia042;
import bravatia.BravaTia043;
import bravatia.BravaTia044;
import bravatia.BravaTia045;
import bravatia.BravaTia046;
import bravatia.BravaTia047;
import bravatia.BravaTia048;
import bravatia.BravaTia049;
import bravatia.BravaTia050;
import bravatia.BravaTia051;
import bravatia.BravaTia052;
import bravatia.BravaTia053;
import bravatia.BravaTia054;
import bravatia.BravaTia055;
import bravatia.BravaTia056;
import bravatia.BravaTia057;
import bravatia.BravaTia058;
import bravatia.BravaTia059;
import bravatia.BravaTia060;
import bravatia.BravaTia061;
import bravatia.BravaTia062;
import bravatia.BravaTia063;
import bravatia.BravaTia064;
import bravatia.BravaTia065;
import bravatia.BravaTia066;
import bravatia.BravaTia067;
import bravatia.BravaTia068;
import bravatia.BravaTia069;
import bravatia.BravaTia070;
import bravatia.BravaTia071;
import bravatia.BravaTia072;
import bravatia.BravaTia073;
import bravatia.BravaTia074;
import bravatia.BravaTia075;
import bravatia.BravaTia076;
import bravatia.BravaTia077;
import bravatia.BravaTia078;
import bravatia.BravaTia079;
import bravatia.BravaTia080;
import bravatia.BravaTia081;
import bravatia.BravaTia082;
import bravatia.BravaTia083;
import bravatia.BravaTia084;
import bravatia.BravaTia085;
import bravatia.BravaTia086;
import bravatia.BravaTia087;
import bravatia.BravaTia088;
import bravatia.BravaTia089;
import bravatia.BravaTia090;
import bravatia.BravaTia091;
import bravatia.BravaTia092;
import bravatia.BravaTia093;
import bravatia.BravaTia094;
import bravatia.BravaTia095;
import bravatia.BravaTia096;
import bravatia.BravaTia097;
import bravatia.BravaTia098;
import bravatia.BravaTia099;
import bravatia.BravaTia100;
import bravatia.BravaTia101;
import bravatia.BravaTia102;
import bravatia.BravaTia103;
import bravatia.BravaTia104;
import bravatia.BravaTia105;
import bravatia.BravaTia106;
import bravatia.BravaTia107;
import bravatia.BravaTia108;
import bravatia.BravaTia109;
import bravatia.BravaTia110;
import bravatia.BravaTia111;
import bravatia.BravaTia112;
import bravatia.BravaTia113;
import bravatia.BravaTia114;
import bravatia.BravaTia115;
import bravatia.BravaTia116;
import bravatia.BravaTia117;
import bravatia.BravaTia118;
import bravatia.BravaTia119;
import bravatia.BravaTia120;
import bravatia.BravaTia121;
import bravatia.BravaTia122;
import bravatia.BravaTia123;
import bravatia.BravaTia124;
import bravatia.BravaTia125;
import bravatia.BravaTia126;
import bravatia.BravaTia127;
import bravatia.BravaTia128;
import bravatia.BravaTia129;
import bravatia.BravaTia130;
import bravatia.BravaTia131;
import bravatia.BravaTia132;
import bravatia.BravaTia133;
import bravatia.BravaTia134;
import bravatia.BravaTia135;
import bravatia.BravaTia136;
import bravatia.BravaTia137;
import bravatia.BravaTia138;
import bravatia.BravaTia139;
import bravatia.BravaTia140;
import bravatia.BravaTia141;
import bravatia.BravaTia142;
import bravatia.BravaTia143;
import bravatia.BravaTia144;
import bravatia.BravaTia145;
import bravatia.BravaTia146;
import bravatia.BravaTia147;
import bravatia.BravaTia148;
import bravatia.BravaTia149;
import bravatia.BravaTia150;
import bravatia.BravaTia151;
import bravatia.BravaTia152;
import bravatia.BravaTia153;
import bravatia.BravaTia154;
import bravatia.BravaTia155;
import bravatia.BravaTia156;
import bravatia.BravaTia157;
import bravatia.BravaTia158;
import bravatia.BravaTia159;
import bravatia.BravaTia160;
import bravatia.BravaTia161;
import bravatia.BravaTia162;
import bravatia.BravaTia163;
import bravatia.BravaTia164;
import bravatia.BravaTia165;
import bravatia.BravaTia166;
import bravatia.BravaTia167;
import bravatia.BravaTia168;
import bravatia.BravaTia169;
import bravatia.BravaTia170;
import bravatia.BravaTia171;
import bravatia.BravaTia172;
import bravatia.BravaTia173;
import bravatia.BravaTia174;
import bravatia.BravaTia175;
import bravatia.BravaTia176;
import bravatia.BravaTia177;
import bravatia.BravaTia178;
import bravatia.BravaTia179;
import bravatia.BravaTia180;
import bravatia.BravaTia181;
import bravatia.BravaTia182;
import bravatia.BravaTia183;
import bravatia.BravaTia184;
import bravatia.BravaTia185;
import bravatia.BravaTia186;
import bravatia.BravaTia187;
import bravatia.BravaTia188;
import bravatia.BravaTia189;
import bravatia.BravaTia190;
import bravatia.BravaTia191;
import bravatia.BravaTia192;
import bravatia.BravaTia193;
import bravatia.BravaTia194;
import bravatia.BravaTia195;
import bravatia.BravaTia196;
import bravatia.BravaTia197;
import bravatia.BravaTia198;
import bravatia.BravaTia199;
import bravatia.BravaTia200;
import bravatia.BravaTia201;
import bravatia.BravaTia202;
import bravatia.BravaTia203;
import bravatia.BravaTia204;
import bravatia.BravaTia205;
import bravatia.BravaTia206;
import bravatia.BravaTia207;
import bravatia.BravaTia208;
import bravatia.BravaTia209;
import bravatia.BravaTia210;
import bravatia.BravaTia211;
import bravatia.BravaTia212;
import bravatia.BravaTia213;
import bravatia.BravaTia214;
import bravatia.BravaTia215;
import bravatia.BravaTia216;
import bravatia.BravaTia217;
import bravatia.BravaTia218;
import bravatia.BravaTia219;
import bravatia.BravaTia220;
import bravatia.BravaTia221;
import bravatia.BravaTia222;
import bravatia.BravaTia223;
import bravatia.BravaTia224;
import bravatia.BravaTia225;
import bravatia.BravaTia226;
import bravatia.BravaTia227;
import bravatia.BravaTia228;
import bravatia.BravaTia229;
import bravatia.BravaTia230;
import bravatia.BravaTia231;
import bravatia.BravaTia232;
import bravatia.BravaTia233;
import bravatia.BravaTia234;
import bravatia.BravaTia235;
import bravatia.BravaTia236;
import bravatia.BravaTia237;
import bravatia.BravaTia238;
import bravatia.BravaTia239;
import bravatia.BravaTia240;
import bravatia.BravaTia241;
import bravatia.BravaTia242;
import bravatia.BravaTia243;
import bravatia.BravaTia244;
import bravatia.BravaTia245;
import bravatia.BravaTia246;
import bravatia.BravaTia247;
import bravatia.BravaTia248;
import bravatia.BravaTia249;
import bravatia.BravaTia250;
import bravatia.BravaTia251;
import bravatia.BravaTia252;
import bravatia.BravaTia253;
import bravatia.BravaTia254;
import bravatia.BravaTia255;
import bravatia.BravaTia256;
import bravatia.BravaTia257;
import bravatia.BravaTia258;
import bravatia.BravaTia259;
import bravatia.BravaTia260;
import bravatia.BravaTia261;
import bravatia.BravaTia262;
import bravatia.BravaTia263;
import bravatia.BravaTia264;
import bravatia.BravaTia265;
import bravatia.BravaTia266;
import bravatia.BravaTia267;
import bravatia.BravaTia268;
import bravatia.BravaTia269;
import bravatia.BravaTia270;
import bravatia.BravaTia271;
import bravatia.BravaTia272;
import bravatia.BravaTia273;
import bravatia.BravaTia274;
import bravatia.BravaTia275;
import bravatia.BravaTia276;
import bravatia.BravaTia277;
import bravatia.BravaTia278;
import bravatia.BravaTia279;
import bravatia.BravaTia280;
import bravatia.BravaTia281;
import bravatia.BravaTia282;
import bravatia.BravaTia283;
import bravatia.BravaTia284;
import bravatia.BravaTia285;
import bravatia.BravaTia286;
import bravatia.BravaTia287;
import bravatia.BravaTia288;
import bravatia.BravaTia289;
import bravatia.BravaTia290;
import bravatia.BravaTia291;
import bravatia.BravaTia292;
import bravatia.BravaTia293;
import bravatia.BravaTia294;
import bravatia.BravaTia295;
import bravatia.BravaTia296;
import bravatia.BravaTia297;
import bravatia.BravaTia298;
import bravatia.BravaTia299;
import bravatia.BravaTia300;
import bravatia.BravaTia301;
import bravatia.BravaTia302;
import bravatia.BravaTia303;
import bravatia.BravaTia304;
import bravatia.BravaTia305;
import bravatia.BravaTia306;
import bravatia.BravaTia307;
import bravatia.BravaTia308;
import bravatia.BravaTia309;
import bravatia.BravaTia310;
import bravatia.BravaTia311;
import bravatia.BravaTia312;
import bravatia.BravaTia313;
import bravatia.BravaTia314;
import bravatia.BravaTia315;
import bravatia.BravaTia316;
import bravatia.BravaTia317;
import bravatia.BravaTia318;
import bravatia.BravaTia319;
import bravatia.BravaTia320;
import bravatia.BravaTia321;
import bravatia.BravaTia322;
import bravatia.BravaTia323;
import bravatia.BravaTia324;
import bravatia.BravaTia325;
import bravatia.BravaTia326;
import bravatia.BravaTia327;
import bravatia.BravaTia328;
import bravatia.BravaTia329;
import definecomponentdeps.DefineComponentDeps01;
import definecomponentdeps.DefineComponentDeps02;
import definecomponentdeps.DefineComponentDeps03;
import definecomponentdeps.DefineComponentDeps04;
import definecomponentdeps.DefineComponentDeps05;
import definecomponentdeps.DefineComponentDeps06;
import definecomponentdeps.DefineComponentDeps07;
import definecomponentdeps.DefineComponentDeps08;
import definecomponentdeps.DefineComponentDeps09;
import definecomponentdeps.DefineComponentDeps10;
import definecomponentdeps.DefineComponentDeps11;
import definecomponentdeps.DefineComponentDeps12;
import definecomponentdeps.DefineComponentDeps13;
import definecomponentdeps.DefineComponentDeps14;
import definecomponentdeps.DefineComponentDeps15;
import rootdeps.RootDeps;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

/**
 * Hilt builds the application's component tree from exactly the classes listed here.
 * aggregatedDeps holds every module, entry point and similar contribution. defineComponentDeps
 * holds the component and scope definitions. rootDeps names the root the tree grows from. A
 * binding whose aggregated class is not in this list is not part of the generated component, so
 * injecting it fails at build time. The component type is also cast to
 * VelmeBexApplicationInjector in onCreate, and that cast only holds if the injector's
 * contribution is among these classes. Each class may appear once per array, and both arrays must
 * stay in sync with the classes that exist on the classpath.
 */
@ComponentTreeDeps(
    aggregatedDeps = {
      BravaTia001.class, BravaTia002.class, BravaTia003.class, BravaTia004.class, BravaTia005.class, BravaTia006.class,
      BravaTia007.class, BravaTia008.class, BravaTia009.class, BravaTia010.class, BravaTia011.class, BravaTia012.class,
      BravaTia013.class, BravaTia014.class, BravaTia015.class, BravaTia016.class, BravaTia017.class, BravaTia018.class,
      BravaTia019.class, BravaTia020.class, BravaTia021.class, BravaTia022.class, BravaTia023.class, BravaTia024.class,
      BravaTia025.class, BravaTia026.class, BravaTia027.class, BravaTia028.class, BravaTia029.class, BravaTia030.class,
      BravaTia031.class, BravaTia032.class, BravaTia033.class, BravaTia034.class, BravaTia035.class, BravaTia036.class,
      BravaTia037.class, BravaTia038.class, BravaTia039.class, BravaTia040.class, BravaTia041.class, BravaTia042.class,
      BravaTia043.class, BravaTia044.class, BravaTia045.class, BravaTia046.class, BravaTia047.class, BravaTia048.class,
      BravaTia049.class, BravaTia050.class, BravaTia051.class, BravaTia052.class, BravaTia053.class, BravaTia054.class,
      BravaTia055.class, BravaTia056.class, BravaTia057.class, BravaTia058.class, BravaTia059.class, BravaTia060.class,
      BravaTia061.class, BravaTia062.class, BravaTia063.class, BravaTia064.class, BravaTia065.class, BravaTia066.class,
      BravaTia067.class, BravaTia068.class, BravaTia069.class, BravaTia070.class, BravaTia071.class, BravaTia072.class,
      BravaTia073.class, BravaTia074.class, BravaTia075.class, BravaTia076.class, BravaTia077.class, BravaTia078.class,
      BravaTia079.class, BravaTia080.class, BravaTia081.class, BravaTia082.class, BravaTia083.class, BravaTia084.class,
      BravaTia085.class, BravaTia086.class, BravaTia087.class, BravaTia088.class, BravaTia089.class, BravaTia090.class,
      BravaTia091.class, BravaTia092.class, BravaTia093.class, BravaTia094.class, BravaTia095.class, BravaTia096.class,
      BravaTia097.class, BravaTia098.class, BravaTia099.class, BravaTia100.class, BravaTia101.class, BravaTia102.class,
      BravaTia103.class, BravaTia104.class, BravaTia105.class, BravaTia106.class, BravaTia107.class, BravaTia108.class,
      BravaTia109.class, BravaTia110.class, BravaTia111.class, BravaTia112.class, BravaTia113.class, BravaTia114.class,
      BravaTia115.class, BravaTia116.class, BravaTia117.class, BravaTia118.class, BravaTia119.class, BravaTia120.class,
      BravaTia121.class, BravaTia122.class, BravaTia123.class, BravaTia124.class, BravaTia125.class, BravaTia126.class,
      BravaTia127.class, BravaTia128.class, BravaTia129.class, BravaTia130.class, BravaTia131.class, BravaTia132.class,
      BravaTia133.class, BravaTia134.class, BravaTia135.class, BravaTia136.class, BravaTia137.class, BravaTia138.class,
      BravaTia139.class, BravaTia140.class, BravaTia141.class, BravaTia142.class, BravaTia143.class, BravaTia144.class,
      BravaTia145.class, BravaTia146.class, BravaTia147.class, BravaTia148.class, BravaTia149.class, BravaTia150.class,
      BravaTia151.class, BravaTia152.class, BravaTia153.class, BravaTia154.class, BravaTia155.class, BravaTia156.class,
      BravaTia157.class, BravaTia158.class, BravaTia159.class, BravaTia160.class, BravaTia161.class, BravaTia162.class,
      BravaTia163.class, BravaTia164.class, BravaTia165.class, BravaTia166.class, BravaTia167.class, BravaTia168.class,
      BravaTia169.class, BravaTia170.class, BravaTia171.class, BravaTia172.class, BravaTia173.class, BravaTia174.class,
      BravaTia175.class, BravaTia176.class, BravaTia177.class, BravaTia178.class, BravaTia179.class, BravaTia180.class,
      BravaTia181.class, BravaTia182.class, BravaTia183.class, BravaTia184.class, BravaTia185.class, BravaTia186.class,
      BravaTia187.class, BravaTia188.class, BravaTia189.class, BravaTia190.class, BravaTia191.class, BravaTia192.class,
      BravaTia193.class, BravaTia194.class, BravaTia195.class, BravaTia196.class, BravaTia197.class, BravaTia198.class,
      BravaTia199.class, BravaTia200.class, BravaTia201.class, BravaTia202.class, BravaTia203.class, BravaTia204.class,
      BravaTia205.class, BravaTia206.class, BravaTia207.class, BravaTia208.class, BravaTia209.class, BravaTia210.class,
      BravaTia211.class, BravaTia212.class, BravaTia213.class, BravaTia214.class, BravaTia215.class, BravaTia216.class,
      BravaTia217.class, BravaTia218.class, BravaTia219.class, BravaTia220.class, BravaTia221.class, BravaTia222.class,
      BravaTia223.class, BravaTia224.class, BravaTia225.class, BravaTia226.class, BravaTia227.class, BravaTia228.class,
      BravaTia229.class, BravaTia230.class, BravaTia231.class, BravaTia232.class, BravaTia233.class, BravaTia234.class,
      BravaTia235.class, BravaTia236.class, BravaTia237.class, BravaTia238.class, BravaTia239.class, BravaTia240.class,
      BravaTia241.class, BravaTia242.class, BravaTia243.class, BravaTia244.class, BravaTia245.class, BravaTia246.class,
      BravaTia247.class, BravaTia248.class, BravaTia249.class, BravaTia250.class, BravaTia251.class, BravaTia252.class,
      BravaTia253.class, BravaTia254.class, BravaTia255.class, BravaTia256.class, BravaTia257.class, BravaTia258.class,
      BravaTia259.class, BravaTia260.class, BravaTia261.class, BravaTia262.class, BravaTia263.class, BravaTia264.class,
      BravaTia265.class, BravaTia266.class, BravaTia267.class, BravaTia268.class, BravaTia269.class, BravaTia270.class,
      BravaTia271.class, BravaTia272.class, BravaTia273.class, BravaTia274.class, BravaTia275.class, BravaTia276.class,
      BravaTia277.class, BravaTia278.class, BravaTia279.class, BravaTia280.class, BravaTia281.class, BravaTia282.class,
      BravaTia283.class, BravaTia284.class, BravaTia285.class, BravaTia286.class, BravaTia287.class, BravaTia288.class,
      BravaTia289.class, BravaTia290.class, BravaTia291.class, BravaTia292.class, BravaTia293.class, BravaTia294.class,
      BravaTia295.class, BravaTia296.class, BravaTia297.class, BravaTia298.class, BravaTia299.class, BravaTia300.class,
      BravaTia301.class, BravaTia302.class, BravaTia303.class, BravaTia304.class, BravaTia305.class, BravaTia306.class,
      BravaTia307.class, BravaTia308.class, BravaTia309.class, BravaTia310.class, BravaTia311.class, BravaTia312.class,
      BravaTia313.class, BravaTia314.class, BravaTia315.class, BravaTia316.class, BravaTia317.class, BravaTia318.class,
      BravaTia319.class, BravaTia320.class, BravaTia321.class, BravaTia322.class, BravaTia323.class, BravaTia324.class,
      BravaTia325.class, BravaTia326.class, BravaTia327.class, BravaTia328.class, BravaTia329.class
    },
    defineComponentDeps = {
      DefineComponentDeps01.class, DefineComponentDeps02.class, DefineComponentDeps03.class, DefineComponentDeps04.class, DefineComponentDeps05.class,
      DefineComponentDeps06.class, DefineComponentDeps07.class, DefineComponentDeps08.class, DefineComponentDeps09.class, DefineComponentDeps10.class,
      DefineComponentDeps11.class, DefineComponentDeps12.class, DefineComponentDeps13.class, DefineComponentDeps14.class, DefineComponentDeps15.class
    },
    rootDeps = RootDeps.class
)
public final class AggregatedComponentDeps {
}
