package com.velmebex.express.app;

import hilt_aggregated_deps.BravaTia001;
import hilt_aggregated_deps.BravaTia002;
import hilt_aggregated_deps.BravaTia003;
import hilt_aggregated_deps.BravaTia004;
import hilt_aggregated_deps.BravaTia005;
import hilt_aggregated_deps.BravaTia006;
import hilt_aggregated_deps.BravaTia007;
import hilt_aggregated_deps.BravaTia008;
import hilt_aggregated_deps.BravaTia009;
import hilt_aggregated_deps.BravaTia010;
import hilt_aggregated_deps.BravaTia011;
import hilt_aggregated_deps.BravaTia012;
import hilt_aggregated_deps.BravaTia013;
import hilt_aggregated_deps.BravaTia014;
import hilt_aggregated_deps.BravaTia015;
import hilt_aggregated_deps.BravaTia016;
import hilt_aggregated_deps.BravaTia017;
import hilt_aggregated_deps.BravaTia018;
import hilt_aggregated_deps.BravaTia019;
import hilt_aggregated_deps.BravaTia020;
import hilt_aggregated_deps.BravaTia021;
import hilt_aggregated_deps.BravaTia022;
import hilt_aggregated_deps.BravaTia023;
import hilt_aggregated_deps.BravaTia024;
import hilt_aggregated_deps.BravaTia025;
import hilt_aggregated_deps.BravaTia026;
import hilt_aggregated_deps.BravaTia027;
import hilt_aggregated_deps.BravaTia028;
import hilt_aggregated_deps.BravaTia029;
import hilt_aggregated_deps.BravaTia030;
import hilt_aggregated_deps.BravaTia031;
import hilt_aggregated_deps.BravaTia032;
import hilt_aggregated_deps.BravaTia033;
import hilt_aggregated_deps.BravaTia034;
import hilt_aggregated_deps.BravaTia035;
import hilt_aggregated_deps.BravaTia036;
import hilt_aggregated_deps.BravaTia037;
import hilt_aggregated_deps.BravaTia038;
import hilt_aggregated_deps.BravaTia039;
import hilt_aggregated_deps.BravaTia040;
import hilt_aggregated_deps.BravaTia041;
import hilt_aggregated_deps.BravaTia042;
import hilt_aggregated_deps.BravaTia043;
import hilt_aggregated_deps.BravaTia044;
import hilt_aggregated_deps.BravaTia045;
import hilt_aggregated_deps.BravaTia046;
import hilt_aggregated_deps.BravaTia047;
import hilt_aggregated_deps.BravaTia048;
import hilt_aggregated_deps.BravaTia049;
import hilt_aggregated_deps.BravaTia050;
import hilt_aggregated_deps.BravaTia051;
import hilt_aggregated_deps.BravaTia052;
import hilt_aggregated_deps.BravaTia053;
import hilt_aggregated_deps.BravaTia054;
import hilt_aggregated_deps.BravaTia055;
import hilt_aggregated_deps.BravaTia056;
import hilt_aggregated_deps.BravaTia057;
import hilt_aggregated_deps.BravaTia058;
import hilt_aggregated_deps.BravaTia059;
import hilt_aggregated_deps.BravaTia060;
import hilt_aggregated_deps.BravaTia061;
import hilt_aggregated_deps.BravaTia062;
import hilt_aggregated_deps.BravaTia063;
import hilt_aggregated_deps.BravaTia064;
import hilt_aggregated_deps.BravaTia065;
import hilt_aggregated_deps.BravaTia066;
import hilt_aggregated_deps.BravaTia067;
import hilt_aggregated_deps.BravaTia068;
import hilt_aggregated_deps.BravaTia069;
import hilt_aggregated_deps.BravaTia070;
import hilt_aggregated_deps.BravaTia071;
import hilt_aggregated_deps.BravaTia072;
import hilt_aggregated_deps.BravaTia073;
import hilt_aggregated_deps.BravaTia074;
import hilt_aggregated_deps.BravaTia075;
import hilt_aggregated_deps.BravaTia076;
import hilt_aggregated_deps.BravaTia077;
import hilt_aggregated_deps.BravaTia078;
import hilt_aggregated_deps.BravaTia079;
import hilt_aggregated_deps.BravaTia080;
import hilt_aggregated_deps.BravaTia081;
import hilt_aggregated_deps.BravaTia082;
import hilt_aggregated_deps.BravaTia083;
import hilt_aggregated_deps.BravaTia084;
import hilt_aggregated_deps.BravaTia085;
import hilt_aggregated_deps.BravaTia086;
import hilt_aggregated_deps.BravaTia087;
import hilt_aggregated_deps.BravaTia088;
import hilt_aggregated_deps.BravaTia089;
import hilt_aggregated_deps.BravaTia090;
import hilt_aggregated_deps.BravaTia091;
import hilt_aggregated_deps.BravaTia092;
import hilt_aggregated_deps.BravaTia093;
import hilt_aggregated_deps.BravaTia094;
import hilt_aggregated_deps.BravaTia095;
import hilt_aggregated_deps.BravaTia096;
import hilt_aggregated_deps.BravaTia097;
import hilt_aggregated_deps.BravaTia098;
import hilt_aggregated_deps.BravaTia099;
import hilt_aggregated_deps.BravaTia100;
import hilt_aggregated_deps.BravaTia101;
import hilt_aggregated_deps.BravaTia102;
import hilt_aggregated_deps.BravaTia103;
import hilt_aggregated_deps.BravaTia104;
import hilt_aggregated_deps.BravaTia105;
import hilt_aggregated_deps.BravaTia106;
import hilt_aggregated_deps.BravaTia107;
import hilt_aggregated_deps.BravaTia108;
import hilt_aggregated_deps.BravaTia109;
import hilt_aggregated_deps.BravaTia110;
import hilt_aggregated_deps.BravaTia111;
import hilt_aggregated_deps.BravaTia112;
import hilt_aggregated_deps.BravaTia113;
import hilt_aggregated_deps.BravaTia114;
import hilt_aggregated_deps.BravaTia115;
import hilt_aggregated_deps.BravaTia116;
import hilt_aggregated_deps.BravaTia117;
import hilt_aggregated_deps.BravaTia118;
import hilt_aggregated_deps.BravaTia119;
import hilt_aggregated_deps.BravaTia120;
import hilt_aggregated_deps.BravaTia121;
import hilt_aggregated_deps.BravaTia122;
import hilt_aggregated_deps.BravaTia123;
import hilt_aggregated_deps.BravaTia124;
import hilt_aggregated_deps.BravaTia125;
import hilt_aggregated_deps.BravaTia126;
import hilt_aggregated_deps.BravaTia127;
import hilt_aggregated_deps.BravaTia128;
import hilt_aggregated_deps.BravaTia129;
import hilt_aggregated_deps.BravaTia130;
import hilt_aggregated_deps.BravaTia131;
import hilt_aggregated_deps.BravaTia132;
import hilt_aggregated_deps.BravaTia133;
import hilt_aggregated_deps.BravaTia134;
import hilt_aggregated_deps.BravaTia135;
import hilt_aggregated_deps.BravaTia136;
import hilt_aggregated_deps.BravaTia137;
import hilt_aggregated_deps.BravaTia138;
import hilt_aggregated_deps.BravaTia139;
import hilt_aggregated_deps.BravaTia140;
import hilt_aggregated_deps.BravaTia141;
import hilt_aggregated_deps.BravaTia142;
import hilt_aggregated_deps.BravaTia143;
import hilt_aggregated_deps.BravaTia144;
import hilt_aggregated_deps.BravaTia145;
import hilt_aggregated_deps.BravaTia146;
import hilt_aggregated_deps.BravaTia147;
import hilt_aggregated_deps.BravaTia148;
import hilt_aggregated_deps.BravaTia149;
import hilt_aggregated_deps.BravaTia150;
import hilt_aggregated_deps.BravaTia151;
import hilt_aggregated_deps.BravaTia152;
import hilt_aggregated_deps.BravaTia153;
import hilt_aggregated_deps.BravaTia154;
import hilt_aggregated_deps.BravaTia155;
import hilt_aggregated_deps.BravaTia156;
import hilt_aggregated_deps.BravaTia157;
import hilt_aggregated_deps.BravaTia158;
import hilt_aggregated_deps.BravaTia159;
import hilt_aggregated_deps.BravaTia160;
import hilt_aggregated_deps.BravaTia161;
import hilt_aggregated_deps.BravaTia162;
import hilt_aggregated_deps.BravaTia163;
import hilt_aggregated_deps.BravaTia164;
import hilt_aggregated_deps.BravaTia165;
import hilt_aggregated_deps.BravaTia166;
import hilt_aggregated_deps.BravaTia167;
import hilt_aggregated_deps.BravaTia168;
import hilt_aggregated_deps.BravaTia169;
import hilt_aggregated_deps.BravaTia170;
import hilt_aggregated_deps.BravaTia171;
import hilt_aggregated_deps.BravaTia172;
import hilt_aggregated_deps.BravaTia173;
import hilt_aggregated_deps.BravaTia174;
import hilt_aggregated_deps.BravaTia175;
import hilt_aggregated_deps.BravaTia176;
import hilt_aggregated_deps.BravaTia177;
import hilt_aggregated_deps.BravaTia178;
import hilt_aggregated_deps.BravaTia179;
import hilt_aggregated_deps.BravaTia180;
import hilt_aggregated_deps.BravaTia181;
import hilt_aggregated_deps.BravaTia182;
import hilt_aggregated_deps.BravaTia183;
import hilt_aggregated_deps.BravaTia184;
import hilt_aggregated_deps.BravaTia185;
import hilt_aggregated_deps.BravaTia186;
import hilt_aggregated_deps.BravaTia187;
import hilt_aggregated_deps.BravaTia188;
import hilt_aggregated_deps.BravaTia189;
import hilt_aggregated_deps.BravaTia190;
import hilt_aggregated_deps.BravaTia191;
import hilt_aggregated_deps.BravaTia192;
import hilt_aggregated_deps.BravaTia193;
import hilt_aggregated_deps.BravaTia194;
import hilt_aggregated_deps.BravaTia195;
import hilt_aggregated_deps.BravaTia196;
import hilt_aggregated_deps.BravaTia197;
import hilt_aggregated_deps.BravaTia198;
import hilt_aggregated_deps.BravaTia199;
import hilt_aggregated_deps.BravaTia200;
import hilt_aggregated_deps.BravaTia201;
import hilt_aggregated_deps.BravaTia202;
import hilt_aggregated_deps.BravaTia203;
import hilt_aggregated_deps.BravaTia204;
import hilt_aggregated_deps.BravaTia205;
import hilt_aggregated_deps.BravaTia206;
import hilt_aggregated_deps.BravaTia207;
import hilt_aggregated_deps.BravaTia208;
import hilt_aggregated_deps.BravaTia209;
import hilt_aggregated_deps.BravaTia210;
import hilt_aggregated_deps.BravaTia211;
import hilt_aggregated_deps.BravaTia212;
import hilt_aggregated_deps.BravaTia213;
import hilt_aggregated_deps.BravaTia214;
import hilt_aggregated_deps.BravaTia215;
import hilt_aggregated_deps.BravaTia216;
import hilt_aggregated_deps.BravaTia217;
import hilt_aggregated_deps.BravaTia218;
import hilt_aggregated_deps.BravaTia219;
import hilt_aggregated_deps.BravaTia220;
import hilt_aggregated_deps.BravaTia221;
import hilt_aggregated_deps.BravaTia222;
import hilt_aggregated_deps.BravaTia223;
import hilt_aggregated_deps.BravaTia224;
import hilt_aggregated_deps.BravaTia225;
import hilt_aggregated_deps.BravaTia226;
import hilt_aggregated_deps.BravaTia227;
import hilt_aggregated_deps.BravaTia228;
import hilt_aggregated_deps.BravaTia229;
import hilt_aggregated_deps.BravaTia230;
import hilt_aggregated_deps.BravaTia231;
import hilt_aggregated_deps.BravaTia232;
import hilt_aggregated_deps.BravaTia233;
import hilt_aggregated_deps.BravaTia234;
import hilt_aggregated_deps.BravaTia235;
import hilt_aggregated_deps.BravaTia236;
import hilt_aggregated_deps.BravaTia237;
import hilt_aggregated_deps.BravaTia238;
import hilt_aggregated_deps.BravaTia239;
import hilt_aggregated_deps.BravaTia240;
import hilt_aggregated_deps.BravaTia241;
import hilt_aggregated_deps.BravaTia242;
import hilt_aggregated_deps.BravaTia243;
import hilt_aggregated_deps.BravaTia244;
import hilt_aggregated_deps.BravaTia245;
import hilt_aggregated_deps.BravaTia246;
import hilt_aggregated_deps.BravaTia247;
import hilt_aggregated_deps.BravaTia248;
import hilt_aggregated_deps.BravaTia249;
import hilt_aggregated_deps.BravaTia250;
import hilt_aggregated_deps.BravaTia251;
import hilt_aggregated_deps.BravaTia252;
import hilt_aggregated_deps.BravaTia253;
import hilt_aggregated_deps.BravaTia254;
import hilt_aggregated_deps.BravaTia255;
import hilt_aggregated_deps.BravaTia256;
import hilt_aggregated_deps.BravaTia257;
import hilt_aggregated_deps.BravaTia258;
import hilt_aggregated_deps.BravaTia259;
import hilt_aggregated_deps.BravaTia260;
import hilt_aggregated_deps.BravaTia261;
import hilt_aggregated_deps.BravaTia262;
import hilt_aggregated_deps.BravaTia263;
import hilt_aggregated_deps.BravaTia264;
import hilt_aggregated_deps.BravaTia265;
import hilt_aggregated_deps.BravaTia266;
import hilt_aggregated_deps.BravaTia267;
import hilt_aggregated_deps.BravaTia268;
import hilt_aggregated_deps.BravaTia269;
import hilt_aggregated_deps.BravaTia270;
import hilt_aggregated_deps.BravaTia271;
import hilt_aggregated_deps.BravaTia272;
import hilt_aggregated_deps.BravaTia273;
import hilt_aggregated_deps.BravaTia274;
import hilt_aggregated_deps.BravaTia275;
import hilt_aggregated_deps.BravaTia276;
import hilt_aggregated_deps.BravaTia277;
import hilt_aggregated_deps.BravaTia278;
import hilt_aggregated_deps.BravaTia279;
import hilt_aggregated_deps.BravaTia280;
import hilt_aggregated_deps.BravaTia281;
import hilt_aggregated_deps.BravaTia282;
import hilt_aggregated_deps.BravaTia283;
import hilt_aggregated_deps.BravaTia284;
import hilt_aggregated_deps.BravaTia285;
import hilt_aggregated_deps.BravaTia286;
import hilt_aggregated_deps.BravaTia287;
import hilt_aggregated_deps.BravaTia288;
import hilt_aggregated_deps.BravaTia289;
import hilt_aggregated_deps.BravaTia290;
import hilt_aggregated_deps.BravaTia291;
import hilt_aggregated_deps.BravaTia292;
import hilt_aggregated_deps.BravaTia293;
import hilt_aggregated_deps.BravaTia294;
import hilt_aggregated_deps.BravaTia295;
import hilt_aggregated_deps.BravaTia296;
import hilt_aggregated_deps.BravaTia297;
import hilt_aggregated_deps.BravaTia298;
import hilt_aggregated_deps.BravaTia299;
import hilt_aggregated_deps.BravaTia300;
import hilt_aggregated_deps.BravaTia301;
import hilt_aggregated_deps.BravaTia302;
import hilt_aggregated_deps.BravaTia303;
import hilt_aggregated_deps.BravaTia304;
import hilt_aggregated_deps.BravaTia305;
import hilt_aggregated_deps.BravaTia306;
import hilt_aggregated_deps.BravaTia307;
import hilt_aggregated_deps.BravaTia308;
import hilt_aggregated_deps.BravaTia309;
import hilt_aggregated_deps.BravaTia310;
import hilt_aggregated_deps.BravaTia311;
import hilt_aggregated_deps.BravaTia312;
import hilt_aggregated_deps.BravaTia313;
import hilt_aggregated_deps.BravaTia314;
import hilt_aggregated_deps.BravaTia315;
import hilt_aggregated_deps.BravaTia316;
import hilt_aggregated_deps.BravaTia317;
import hilt_aggregated_deps.BravaTia318;
import hilt_aggregated_deps.BravaTia319;
import hilt_aggregated_deps.BravaTia320;
import hilt_aggregated_deps.BravaTia321;
import hilt_aggregated_deps.BravaTia322;
import hilt_aggregated_deps.BravaTia323;
import hilt_aggregated_deps.BravaTia324;
import hilt_aggregated_deps.BravaTia325;
import hilt_aggregated_deps.BravaTia326;
import hilt_aggregated_deps.BravaTia327;
import hilt_aggregated_deps.BravaTia328;
import hilt_aggregated_deps.BravaTia329;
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
