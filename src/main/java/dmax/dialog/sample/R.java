package dmax.dialog.sample;

public final class R {
  private R() {}

  public static final class attr {
    public static final int DialogSpotColor=0x7f040000;
    public static final int DialogSpotCount=0x7f040001;
    public static final int DialogTitleAppearance=0x7f040002;
    public static final int DialogTitleText=0x7f040003;

    private attr() {}
  }

  public static final class color {
    public static final int spots_dialog_color=0x7f0600f0;

    private color() {}
  }

  public static final class dimen {
    public static final int progress_margin=0x7f070146;
    public static final int progress_width=0x7f070147;
    public static final int spot_size=0x7f07014b;
    public static final int title_margin=0x7f070150;

    private dimen() {}
  }

  public static final class drawable {
    public static final int spot=0x7f080255;

    private drawable() {}
  }

  public static final class id {
    public static final int progress=0x7f0a0305;
    public static final int title=0x7f0a042a;

    private id() {}
  }

  public static final class layout {
    public static final int dialog=0x7f0d0072;
    public static final int main=0x7f0d00a5;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0f0000;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f110028;
    public static final int show_default=0x7f1100d3;
    public static final int show_message=0x7f1100d4;
    public static final int show_styled=0x7f1100d5;
    public static final int title=0x7f1100da;

    private string() {}
  }

  public static final class style {
    public static final int Custom=0x7f1200ca;
    public static final int SpotsDialogDefault=0x7f1200f3;

    private style() {}
  }

  public static final class styleable {
    public static final int[] Dialog={
      0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003
    };
    public static final int Dialog_DialogSpotColor=0;
    public static final int Dialog_DialogSpotCount=1;
    public static final int Dialog_DialogTitleAppearance=2;
    public static final int Dialog_DialogTitleText=3;

    private styleable() {}
  }
}
