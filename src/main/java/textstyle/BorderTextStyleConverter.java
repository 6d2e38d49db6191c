package textstyle;

/** When set on a StickerView, the label above the selected sticker is drawn bold at sp_14. */
public class BorderTextStyleConverter {
}
