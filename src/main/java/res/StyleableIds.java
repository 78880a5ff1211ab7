package res;

/** The todo scene card's styleable ids, as its views name them. */
public final class StyleableIds {
    public static final int[] CircleButtonView = R.styleable.CircleButtonView;
    public static final int CircleButtonView_bgColor = R.styleable.CircleButtonView_bgColor;
    public static final int CircleButtonView_iconRes = R.styleable.CircleButtonView_iconRes;
    public static final int CircleButtonView_tag = R.styleable.CircleButtonView_tag;
    public static final int CircleButtonView_targetColor = R.styleable.CircleButtonView_targetColor;
}
