package iec.SnowJewel;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int a_400_barrierback=0x7f020000;
        public static final int a_400_gamebackground=0x7f020001;
        public static final int a_400_gamebackground20=0x7f020002;
        public static final int a_400_loadingback=0x7f020003;
        public static final int a_400_mainback=0x7f020004;
        public static final int a_540_barrierback=0x7f020005;
        public static final int a_540_elementbottle=0x7f020006;
        public static final int a_540_elements=0x7f020007;
        public static final int a_540_explosion=0x7f020008;
        public static final int a_540_explosioneffect1=0x7f020009;
        public static final int a_540_gamebackground=0x7f02000a;
        public static final int a_540_gamebackground20=0x7f02000b;
        public static final int a_540_grid=0x7f02000c;
        public static final int a_540_lightning=0x7f02000d;
        public static final int a_540_loadingback=0x7f02000e;
        public static final int a_540_magic=0x7f02000f;
        public static final int a_540_mainback=0x7f020010;
        public static final int a_540_mohubian=0x7f020011;
        public static final int arrow20=0x7f020012;
        public static final int back=0x7f020013;
        public static final int bao=0x7f020014;
        public static final int barrier_icon=0x7f020015;
        public static final int barrierback=0x7f020016;
        public static final int barrierno=0x7f020017;
        public static final int choose20=0x7f020018;
        public static final int elementbottle=0x7f020019;
        public static final int elements=0x7f02001a;
        public static final int elementup=0x7f02001b;
        public static final int exit=0x7f02001c;
        public static final int explosion=0x7f02001d;
        public static final int explosioneffect0=0x7f02001e;
        public static final int explosioneffect1=0x7f02001f;
        public static final int fusioneffectimg20=0x7f020020;
        public static final int gamebackground=0x7f020021;
        public static final int gamebackground20=0x7f020022;
        public static final int gameword=0x7f020023;
        public static final int grid=0x7f020024;
        public static final int icon=0x7f020025;
        public static final int iconsmall=0x7f020026;
        public static final int issound=0x7f020027;
        public static final int kuang=0x7f020028;
        public static final int level=0x7f020029;
        public static final int levelno=0x7f02002a;
        public static final int lighningeffect20=0x7f02002b;
        public static final int light0=0x7f02002c;
        public static final int lightning=0x7f02002d;
        public static final int lightningeffect0=0x7f02002e;
        public static final int loading=0x7f02002f;
        public static final int loadingback=0x7f020030;
        public static final int loadingword=0x7f020031;
        public static final int logo1=0x7f020032;
        public static final int logo2=0x7f020033;
        public static final int magic=0x7f020034;
        public static final int mainback=0x7f020035;
        public static final int menustr=0x7f020036;
        public static final int mohubian=0x7f020037;
        public static final int next=0x7f020038;
        public static final int paused=0x7f020039;
        public static final int randomnumeffect0=0x7f02003a;
        public static final int randomnumeffect1=0x7f02003b;
        public static final int refresh=0x7f02003c;
        public static final int restart=0x7f02003d;
        public static final int scoreno=0x7f02003e;
        public static final int select=0x7f02003f;
        public static final int selectbackground20=0x7f020040;
        public static final int timeitem=0x7f020041;
        public static final int title=0x7f020042;
        public static final int total_level=0x7f020043;
        public static final int total_levelno=0x7f020044;
        public static final int totalbackground=0x7f020045;
        public static final int totalleftright=0x7f020046;
        public static final int unlocked=0x7f020047;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int click=0x7f040000;
        public static final int fire=0x7f040001;
        public static final int getstone=0x7f040002;
        public static final int mode2_both_correct=0x7f040003;
        public static final int mode2_finish=0x7f040004;
        public static final int mode2_position_wrong=0x7f040005;
        public static final int mode2_wrong=0x7f040006;
        public static final int random=0x7f040007;
        public static final int snow=0x7f040008;
        public static final int thunder=0x7f040009;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
