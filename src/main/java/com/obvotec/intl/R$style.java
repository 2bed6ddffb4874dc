/*
 * Gives every style and theme the program refers to an int ID, as one public static final int per
 * style in a single final class with no methods. Nothing here runs. Each field is a constant
 * variable, so Java copies its value into any class that reads it when that class is built, and a
 * changed value reaches callers only once they are rebuilt too. The values run from 2131820544 to
 * 2131821478, one higher per field in the order written, so no two fields share a number. An ID
 * means something only if the packaged resources map the same number to a style, and the Java
 * compiler never checks that link.
 */
package com.obvotec.intl;

/**
 * Being final, the class can't be extended. It declares no constructor, so Java gives it an
 * implicit public no-argument one. It holds no instance state, so callers read each field
 * statically as R$style.Name and never need an object.
 */
public final class R$style {

    /**
     * This first field holds the base of the run. The field at zero-based position k holds
     * 2131820544 + k. For example, AppTheme is the fourteenth field, position 13, so its value is
     * 2131820544 + 13 = 2131820557.
     */
    public static final int ActionSheetStyleIOS7 = 2131820544;

    /**
     * The Light variant follows at 2131820546, one above this field's 2131820545. A number close
     * to another says nothing about the two styles, because only the name ties a field to its
     * style.
     */
    public static final int AlertDialog_AppCompat = 2131820545;

    public static final int AlertDialog_AppCompat_Light = 2131820546;

    /**
     * Window.setWindowAnimations(int) takes an int of this kind. The style it names carries the
     * enter and exit animations, while this field carries only the number that finds it.
     */
    public static final int AnimBottom = 2131820547;

    public static final int AnimDown = 2131820548;

    public static final int AnimTools = 2131820549;

    /**
     * The Animation_ group runs from 2131820550 to 2131820555. Animation_DMToast comes last at
     * 2131820555 although D sorts before M, so a value can't be worked out from alphabetical
     * position alone.
     */
    public static final int Animation_AppCompat_Dialog = 2131820550;

    public static final int Animation_AppCompat_DropDownUp = 2131820551;

    public static final int Animation_AppCompat_Tooltip = 2131820552;

    public static final int Animation_Design_BottomSheetDialog = 2131820553;

    public static final int Animation_MaterialComponents_BottomSheetDialog = 2131820554;

    /**
     * This value, 2131820555, is one above Animation_MaterialComponents_BottomSheetDialog. Code
     * that compares IDs must compare exact values and never ranges, because the order of the
     * fields doesn't follow the names.
     */
    public static final int Animation_DMToast = 2131820555;

    /**
     * AppBaseTheme (2131820556) and AppTheme (2131820557) are separate ints. Context.setTheme(int)
     * accepts either, and a theme set that way shapes only the views inflated after the call.
     */
    public static final int AppBaseTheme = 2131820556;

    public static final int AppTheme = 2131820557;

    /**
     * The Base_ block starts here at 2131820558 and ends with
     * Base_Widget_MaterialComponents_TextView at 2131820766, which makes 766 - 558 + 1 = 209
     * fields in a row with no other name between them.
     */
    public static final int Base_AlertDialog_AppCompat = 2131820558;

    public static final int Base_AlertDialog_AppCompat_Light = 2131820559;

    public static final int Base_Animation_AppCompat_Dialog = 2131820560;

    public static final int Base_Animation_AppCompat_DropDownUp = 2131820561;

    public static final int Base_Animation_AppCompat_Tooltip = 2131820562;

    /**
     * Base_CardView (2131820563) and CardView (2131820767) differ by 204. Neither is an alias of
     * the other, so a check against one value never matches the other.
     */
    public static final int Base_CardView = 2131820563;

    public static final int Base_DialogWindowTitle_AppCompat = 2131820564;

    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131820565;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2131820566;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2131820567;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2131820568;

    /**
     * TextView.setTextAppearance takes an ID like this one. It applies only the text attributes
     * that the named style holds and leaves the view's other settings as they were.
     */
    public static final int Base_TextAppearance_AppCompat = 2131820569;

    public static final int Base_TextAppearance_AppCompat_Body1 = 2131820570;

    public static final int Base_TextAppearance_AppCompat_Body2 = 2131820571;

    public static final int Base_TextAppearance_AppCompat_Button = 2131820572;

    public static final int Base_TextAppearance_AppCompat_Caption = 2131820573;

    public static final int Base_TextAppearance_AppCompat_Display1 = 2131820574;

    public static final int Base_TextAppearance_AppCompat_Display2 = 2131820575;

    public static final int Base_TextAppearance_AppCompat_Display3 = 2131820576;

    public static final int Base_TextAppearance_AppCompat_Display4 = 2131820577;

    public static final int Base_TextAppearance_AppCompat_Headline = 2131820578;

    public static final int Base_TextAppearance_AppCompat_Inverse = 2131820579;

    public static final int Base_TextAppearance_AppCompat_Large = 2131820580;

    /**
     * Each Inverse field has its own ID, one above its plain partner. Here
     * Base_TextAppearance_AppCompat_Large is 2131820580 and its Inverse form is 2131820581.
     */
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131820581;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131820582;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131820583;

    public static final int Base_TextAppearance_AppCompat_Medium = 2131820584;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131820585;

    public static final int Base_TextAppearance_AppCompat_Menu = 2131820586;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131820587;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131820588;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131820589;

    public static final int Base_TextAppearance_AppCompat_Small = 2131820590;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131820591;

    public static final int Base_TextAppearance_AppCompat_Subhead = 2131820592;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131820593;

    public static final int Base_TextAppearance_AppCompat_Title = 2131820594;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131820595;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131820596;

    /**
     * Because each field is a compile-time constant, a field like this one can serve as a case
     * label in a switch. That works only while all the values stay distinct, and in this class
     * they do.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131820597;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131820598;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131820599;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820600;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131820601;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131820602;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131820603;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131820604;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131820605;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131820606;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131820607;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131820608;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131820609;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131820610;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131820611;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131820612;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131820613;

    /**
     * The MaterialComponents text appearances in the Base_ group sit at 2131820614 through
     * 2131820617, four fields between the AppCompat widget entries and the
     * Widget_AppCompat_ExpandedMenu_Item entry.
     */
    public static final int Base_TextAppearance_MaterialComponents_Badge = 2131820614;

    public static final int Base_TextAppearance_MaterialComponents_Button = 2131820615;

    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2131820616;

    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2131820617;

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131820618;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131820619;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131820620;

    /**
     * Base_Theme_AppCompat at 2131820621 opens the theme part of the Base_ block. Its position is
     * (2131820621 - 2131820544) = 77, so it is the seventy-eighth field.
     */
    public static final int Base_Theme_AppCompat = 2131820621;

    public static final int Base_Theme_AppCompat_CompactMenu = 2131820622;

    public static final int Base_Theme_AppCompat_Dialog = 2131820623;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131820624;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131820625;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131820626;

    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131820627;

    public static final int Base_Theme_AppCompat_Light = 2131820628;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131820629;

    public static final int Base_Theme_AppCompat_Light_Dialog = 2131820630;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131820631;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131820632;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131820633;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131820634;

    /**
     * The MaterialComponents base themes start at 2131820635. Each _Bridge name has its own ID,
     * one above the theme of the same stem, such as Base_Theme_MaterialComponents at 2131820635
     * and its Bridge form at 2131820636.
     */
    public static final int Base_Theme_MaterialComponents = 2131820635;

    public static final int Base_Theme_MaterialComponents_Bridge = 2131820636;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 2131820637;

    public static final int Base_Theme_MaterialComponents_Dialog = 2131820638;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131820639;

    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2131820640;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131820641;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131820642;

    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131820643;

    public static final int Base_Theme_MaterialComponents_Light = 2131820644;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131820645;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131820646;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131820647;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131820648;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131820649;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2131820650;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131820651;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131820652;

    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131820653;

    /**
     * ContextThemeWrapper(Context, int) takes an overlay ID of this kind and layers that style's
     * attributes over the theme of the context it wraps.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131820654;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131820655;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131820656;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131820657;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131820658;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131820659;

    public static final int Base_ThemeOverlay_AppCompat_Light = 2131820660;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131820661;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131820662;

    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131820663;

    /**
     * The Base_V14_ group holds 12 fields, from 2131820664 to 2131820675. The digits after V are
     * part of each name as written, and nothing in this class chooses among them at run time.
     */
    public static final int Base_V14_Theme_MaterialComponents = 2131820664;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131820665;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131820666;

    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2131820667;

    public static final int Base_V14_Theme_MaterialComponents_Light = 2131820668;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131820669;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131820670;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131820671;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2131820672;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131820673;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131820674;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131820675;

    /**
     * The Base_V21_, V22_, V23_, V26_ and V28_ fields follow in that order from 2131820676 to
     * 2131820689. Each is a plain int, so any choosing between them happens outside this class.
     */
    public static final int Base_V21_Theme_AppCompat = 2131820676;

    public static final int Base_V21_Theme_AppCompat_Dialog = 2131820677;

    public static final int Base_V21_Theme_AppCompat_Light = 2131820678;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131820679;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131820680;

    public static final int Base_V22_Theme_AppCompat = 2131820681;

    public static final int Base_V22_Theme_AppCompat_Light = 2131820682;

    public static final int Base_V23_Theme_AppCompat = 2131820683;

    public static final int Base_V23_Theme_AppCompat_Light = 2131820684;

    public static final int Base_V26_Theme_AppCompat = 2131820685;

    public static final int Base_V26_Theme_AppCompat_Light = 2131820686;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131820687;

    public static final int Base_V28_Theme_AppCompat = 2131820688;

    public static final int Base_V28_Theme_AppCompat_Light = 2131820689;

    /**
     * The Base_V7_ group takes 2131820690 through 2131820697, eight fields. It comes after the V28
     * fields because the ordering compares characters and never treats the digits as numbers.
     */
    public static final int Base_V7_Theme_AppCompat = 2131820690;

    public static final int Base_V7_Theme_AppCompat_Dialog = 2131820691;

    public static final int Base_V7_Theme_AppCompat_Light = 2131820692;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131820693;

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131820694;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131820695;

    public static final int Base_V7_Widget_AppCompat_EditText = 2131820696;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131820697;

    /**
     * Base_Widget_AppCompat_ActionBar at 2131820698 opens the Base widget styles. A View's
     * four-argument constructor takes an ID of this kind as its defStyleRes fallback.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131820698;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131820699;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131820700;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131820701;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131820702;

    public static final int Base_Widget_AppCompat_ActionButton = 2131820703;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131820704;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131820705;

    public static final int Base_Widget_AppCompat_ActionMode = 2131820706;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131820707;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131820708;

    /**
     * The button styles Base_Widget_AppCompat_Button through Base_Widget_AppCompat_Button_Small
     * take 2131820709 to 2131820714, six IDs in a row.
     */
    public static final int Base_Widget_AppCompat_Button = 2131820709;

    public static final int Base_Widget_AppCompat_Button_Borderless = 2131820710;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131820711;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131820712;

    public static final int Base_Widget_AppCompat_Button_Colored = 2131820713;

    public static final int Base_Widget_AppCompat_Button_Small = 2131820714;

    public static final int Base_Widget_AppCompat_ButtonBar = 2131820715;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131820716;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131820717;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131820718;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131820719;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131820720;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131820721;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131820722;

    public static final int Base_Widget_AppCompat_EditText = 2131820723;

    public static final int Base_Widget_AppCompat_ImageButton = 2131820724;

    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131820725;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131820726;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131820727;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131820728;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131820729;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131820730;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131820731;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131820732;

    public static final int Base_Widget_AppCompat_ListMenuView = 2131820733;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131820734;

    public static final int Base_Widget_AppCompat_ListView = 2131820735;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131820736;

    public static final int Base_Widget_AppCompat_ListView_Menu = 2131820737;

    public static final int Base_Widget_AppCompat_PopupMenu = 2131820738;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131820739;

    public static final int Base_Widget_AppCompat_PopupWindow = 2131820740;

    /**
     * The ProgressBar (2131820741) and ProgressBar_Horizontal (2131820742) IDs are separate.
     * Applying one where the other is expected gives a different style and raises no error.
     */
    public static final int Base_Widget_AppCompat_ProgressBar = 2131820741;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131820742;

    public static final int Base_Widget_AppCompat_RatingBar = 2131820743;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131820744;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131820745;

    public static final int Base_Widget_AppCompat_SearchView = 2131820746;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131820747;

    public static final int Base_Widget_AppCompat_SeekBar = 2131820748;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131820749;

    public static final int Base_Widget_AppCompat_Spinner = 2131820750;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131820751;

    public static final int Base_Widget_AppCompat_TextView = 2131820752;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131820753;

    public static final int Base_Widget_AppCompat_Toolbar = 2131820754;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131820755;

    /**
     * Base_Widget_Design_TabLayout at 2131820756 sits between the AppCompat and MaterialComponents
     * base widgets. Its ID is different from Widget_Design_TabLayout, which is 2131821182.
     */
    public static final int Base_Widget_Design_TabLayout = 2131820756;

    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2131820757;

    public static final int Base_Widget_MaterialComponents_CheckedTextView = 2131820758;

    public static final int Base_Widget_MaterialComponents_Chip = 2131820759;

    public static final int Base_Widget_MaterialComponents_PopupMenu = 2131820760;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2131820761;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131820762;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2131820763;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131820764;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131820765;

    public static final int Base_Widget_MaterialComponents_TextView = 2131820766;

    /**
     * CardView, CardView_Dark and CardView_Light hold 2131820767 to 2131820769, right after the
     * last Base_ field at 2131820766.
     */
    public static final int CardView = 2131820767;

    public static final int CardView_Dark = 2131820768;

    public static final int CardView_Light = 2131820769;

    /**
     * From here the names start with capitals but are not library groups, for example
     * ConfirmDialog at 2131820770. The Dialog(Context, int) constructor takes its theme argument
     * as an int of this kind.
     */
    public static final int ConfirmDialog = 2131820770;

    public static final int CustomProgressStyle = 2131820771;

    public static final int DFDatePickerDialog = 2131820772;

    /**
     * DialogStyle (2131820773) and dialogStyle (2131821337) differ only by the case of the first
     * letter. Java names are case-sensitive, so these are two fields with values 564 apart.
     */
    public static final int DialogStyle = 2131820773;

    public static final int Dialog_Fullscreen = 2131820774;

    /**
     * EmptyTheme at 2131820775 is an ordinary theme ID. An empty-sounding name gives it no special
     * value, and it is not 0, which Android reserves to mean no resource.
     */
    public static final int EmptyTheme = 2131820775;

    /**
     * Floating_Fullscreen (2131820776) and Floating_window (2131820777) differ in letter case
     * after the underscore. Each must be typed exactly as declared for a reference to resolve.
     */
    public static final int Floating_Fullscreen = 2131820776;

    public static final int Floating_window = 2131820777;

    public static final int FrameworkRoot_Theme = 2131820778;

    /**
     * GuidDialogAnimation at 2131820779 is used by name only. A lookup with a number that the
     * packaged resources lack fails at run time, and the build of this class doesn't catch it.
     */
    public static final int GuidDialogAnimation = 2131820779;

    public static final int Light_Dialog_Transparent = 2131820780;

    /**
     * The MaterialAlertDialog_MaterialComponents group runs over 10 fields, from 2131820781 to
     * 2131820790. Each CenterStacked name has its own ID, one above its plain form.
     */
    public static final int MaterialAlertDialog_MaterialComponents = 2131820781;

    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2131820782;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2131820783;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2131820784;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2131820785;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2131820786;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2131820787;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2131820788;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2131820789;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2131820790;

    /**
     * MyDialogStyleBottom (2131820791) and NotTranslucentTheme (2131820792) are separate ints.
     * Both sit under the maximum int value of 2147483647, so they never wrap to a negative number.
     */
    public static final int MyDialogStyleBottom = 2131820791;

    public static final int NotTranslucentTheme = 2131820792;

    /**
     * The Order-prefixed styles take nine IDs, from 2131820793 for OrderCheck to 2131820801 for
     * OrderPayType.
     */
    public static final int OrderCheck = 2131820793;

    public static final int OrderConfirmItemBg = 2131820794;

    public static final int OrderConfirmItemBgSingle = 2131820795;

    public static final int OrderConfirmLeftText = 2131820796;

    public static final int OrderConfirmSubItemBg = 2131820797;

    public static final int OrderConfirmTextContent = 2131820798;

    public static final int OrderItemBg = 2131820799;

    public static final int OrderPayCheck = 2131820800;

    public static final int OrderPayType = 2131820801;

    /**
     * PayChooseCardDialog at 2131820802 and PayConfirmDialog at 2131820803 sit next to each other.
     * A caller that swaps them still builds and runs, because both are plain ints.
     */
    public static final int PayChooseCardDialog = 2131820802;

    public static final int PayConfirmDialog = 2131820803;

    /**
     * Permission (2131820804) and Permission_Theme (2131820805) are two IDs. Reading one does
     * nothing to the other, and neither is tied to any permission check in this class.
     */
    public static final int Permission = 2131820804;

    public static final int Permission_Theme = 2131820805;

    /**
     * The Platform_ group takes 14 IDs, from 2131820806 to 2131820819, ending with
     * Platform_Widget_AppCompat_Spinner.
     */
    public static final int Platform_AppCompat = 2131820806;

    public static final int Platform_AppCompat_Light = 2131820807;

    public static final int Platform_MaterialComponents = 2131820808;

    public static final int Platform_MaterialComponents_Dialog = 2131820809;

    public static final int Platform_MaterialComponents_Light = 2131820810;

    public static final int Platform_MaterialComponents_Light_Dialog = 2131820811;

    public static final int Platform_ThemeOverlay_AppCompat = 2131820812;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131820813;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131820814;

    public static final int Platform_V21_AppCompat = 2131820815;

    public static final int Platform_V21_AppCompat_Light = 2131820816;

    public static final int Platform_V25_AppCompat = 2131820817;

    public static final int Platform_V25_AppCompat_Light = 2131820818;

    public static final int Platform_Widget_AppCompat_Spinner = 2131820819;

    /**
     * The RatingBar_ fields take 2131820820 to 2131820822. Each is a separate style ID with
     * nothing shared between them in code.
     */
    public static final int RatingBar_Comment = 2131820820;

    public static final int RatingBar_Evalute = 2131820821;

    public static final int RatingBar_Order_Comment = 2131820822;

    /**
     * The RtlOverlay_ fields run from 2131820823 to 2131820837, fifteen IDs, and the two
     * RtlUnderlay_ fields follow at 2131820838 and 2131820839.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131820823;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131820824;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131820825;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131820826;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131820827;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131820828;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131820829;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131820830;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131820831;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131820832;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131820833;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131820834;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131820835;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131820836;

    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131820837;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131820838;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131820839;

    /**
     * SettingLeftTextStyle (2131820840) and SettingRightTextStyle (2131820841) are text-style IDs
     * of the kind TextView.setTextAppearance takes.
     */
    public static final int SettingLeftTextStyle = 2131820840;

    public static final int SettingRightTextStyle = 2131820841;

    /**
     * The ShapeAppearance_MaterialComponents fields take 2131820842 to 2131820846.
     * ShapeAppearanceOverlay follows at 2131820847, although in plain ASCII order an O would come
     * before an underscore.
     */
    public static final int ShapeAppearance_MaterialComponents = 2131820842;

    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2131820843;

    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2131820844;

    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2131820845;

    public static final int ShapeAppearance_MaterialComponents_Test = 2131820846;

    public static final int ShapeAppearanceOverlay = 2131820847;

    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 2131820848;

    public static final int ShapeAppearanceOverlay_BottomRightCut = 2131820849;

    public static final int ShapeAppearanceOverlay_Cut = 2131820850;

    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 2131820851;

    /**
     * The ShapeAppearanceOverlay_MaterialComponents_ fields run from 2131820852 to 2131820859,
     * between the shorter Overlay names on each side.
     */
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2131820852;

    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2131820853;

    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2131820854;

    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2131820855;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2131820856;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2131820857;

    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2131820858;

    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2131820859;

    public static final int ShapeAppearanceOverlay_TopLeftCut = 2131820860;

    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 2131820861;

    /**
     * ShareDialogStyle at 2131820862 is separate from the lowercase shareDialogAnim (2131821373)
     * and shareDialogAnimation (2131821374). Letter case is part of each name.
     */
    public static final int ShareDialogStyle = 2131820862;

    /**
     * The two SimpleCountDown fields hold 2131820863 and 2131820864. The spelling of each name
     * must be kept exactly as it is for references to compile.
     */
    public static final int SimpleCountDownSeperatorStyle = 2131820863;

    public static final int SimpleCountDownTextStyle = 2131820864;

    /**
     * The Test_ and TestStyle/TestTheme names run from 2131820865 to 2131820875. They are public
     * fields like any other, and nothing in this class keeps them out of non-test code.
     */
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2131820865;

    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 2131820866;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 2131820867;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 2131820868;

    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2131820869;

    public static final int TestStyleWithLineHeight = 2131820870;

    public static final int TestStyleWithLineHeightAppearance = 2131820871;

    public static final int TestStyleWithThemeLineHeightAttribute = 2131820872;

    public static final int TestStyleWithoutLineHeight = 2131820873;

    public static final int TestThemeWithLineHeight = 2131820874;

    public static final int TestThemeWithLineHeightDisabled = 2131820875;

    /**
     * TextAppearance_AppCompat (2131820876) sits 307 above Base_TextAppearance_AppCompat
     * (2131820569). The two are separate IDs that happen to share a suffix.
     */
    public static final int TextAppearance_AppCompat = 2131820876;

    public static final int TextAppearance_AppCompat_Body1 = 2131820877;

    public static final int TextAppearance_AppCompat_Body2 = 2131820878;

    public static final int TextAppearance_AppCompat_Button = 2131820879;

    public static final int TextAppearance_AppCompat_Caption = 2131820880;

    public static final int TextAppearance_AppCompat_Display1 = 2131820881;

    public static final int TextAppearance_AppCompat_Display2 = 2131820882;

    public static final int TextAppearance_AppCompat_Display3 = 2131820883;

    public static final int TextAppearance_AppCompat_Display4 = 2131820884;

    public static final int TextAppearance_AppCompat_Headline = 2131820885;

    public static final int TextAppearance_AppCompat_Inverse = 2131820886;

    public static final int TextAppearance_AppCompat_Large = 2131820887;

    public static final int TextAppearance_AppCompat_Large_Inverse = 2131820888;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131820889;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131820890;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131820891;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131820892;

    public static final int TextAppearance_AppCompat_Medium = 2131820893;

    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131820894;

    public static final int TextAppearance_AppCompat_Menu = 2131820895;

    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131820896;

    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131820897;

    public static final int TextAppearance_AppCompat_Small = 2131820898;

    public static final int TextAppearance_AppCompat_Small_Inverse = 2131820899;

    public static final int TextAppearance_AppCompat_Subhead = 2131820900;

    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131820901;

    public static final int TextAppearance_AppCompat_Title = 2131820902;

    public static final int TextAppearance_AppCompat_Title_Inverse = 2131820903;

    public static final int TextAppearance_AppCompat_Tooltip = 2131820904;

    /**
     * The widget text appearances for ActionBar and ActionMode take 2131820905 to 2131820913. Each
     * Inverse form sits one above its plain name.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131820905;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131820906;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131820907;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131820908;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131820909;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131820910;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131820911;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131820912;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131820913;

    public static final int TextAppearance_AppCompat_Widget_Button = 2131820914;

    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131820915;

    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131820916;

    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131820917;

    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131820918;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131820919;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131820920;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131820921;

    public static final int TextAppearance_AppCompat_Widget_Switch = 2131820922;

    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131820923;

    /**
     * The TextAppearance_Compat_Notification group holds 10 IDs, from 2131820924 to 2131820933.
     * Each _Media variant follows its plain form.
     */
    public static final int TextAppearance_Compat_Notification = 2131820924;

    public static final int TextAppearance_Compat_Notification_Info = 2131820925;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820926;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131820927;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820928;

    public static final int TextAppearance_Compat_Notification_Media = 2131820929;

    public static final int TextAppearance_Compat_Notification_Time = 2131820930;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820931;

    public static final int TextAppearance_Compat_Notification_Title = 2131820932;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820933;

    /**
     * The TextAppearance_Design_ fields run from 2131820934 to 2131820941. That includes Counter
     * and Counter_Overflow as two separate IDs.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131820934;

    public static final int TextAppearance_Design_Counter = 2131820935;

    public static final int TextAppearance_Design_Counter_Overflow = 2131820936;

    public static final int TextAppearance_Design_Error = 2131820937;

    public static final int TextAppearance_Design_HelperText = 2131820938;

    public static final int TextAppearance_Design_Hint = 2131820939;

    public static final int TextAppearance_Design_Snackbar_Message = 2131820940;

    public static final int TextAppearance_Design_Tab = 2131820941;

    /**
     * The TextAppearance_MaterialComponents_ fields take 15 IDs, from Badge at 2131820942 to
     * Subtitle2 at 2131820956.
     */
    public static final int TextAppearance_MaterialComponents_Badge = 2131820942;

    public static final int TextAppearance_MaterialComponents_Body1 = 2131820943;

    public static final int TextAppearance_MaterialComponents_Body2 = 2131820944;

    public static final int TextAppearance_MaterialComponents_Button = 2131820945;

    public static final int TextAppearance_MaterialComponents_Caption = 2131820946;

    public static final int TextAppearance_MaterialComponents_Chip = 2131820947;

    public static final int TextAppearance_MaterialComponents_Headline1 = 2131820948;

    public static final int TextAppearance_MaterialComponents_Headline2 = 2131820949;

    public static final int TextAppearance_MaterialComponents_Headline3 = 2131820950;

    public static final int TextAppearance_MaterialComponents_Headline4 = 2131820951;

    public static final int TextAppearance_MaterialComponents_Headline5 = 2131820952;

    public static final int TextAppearance_MaterialComponents_Headline6 = 2131820953;

    public static final int TextAppearance_MaterialComponents_Overline = 2131820954;

    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2131820955;

    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2131820956;

    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131820957;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131820958;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131820959;

    /**
     * This field is named just Theme, at 2131820960. Callers reach it as R$style.Theme, so it
     * doesn't clash with a type named Theme imported in the same file.
     */
    public static final int Theme = 2131820960;

    /**
     * Theme_AppCompat through Theme_AppCompat_NoActionBar span 21 IDs, from 2131820961 to
     * 2131820981. This includes the DayNight forms from 2131820963 to 2131820969.
     */
    public static final int Theme_AppCompat = 2131820961;

    public static final int Theme_AppCompat_CompactMenu = 2131820962;

    public static final int Theme_AppCompat_DayNight = 2131820963;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131820964;

    public static final int Theme_AppCompat_DayNight_Dialog = 2131820965;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131820966;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131820967;

    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131820968;

    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131820969;

    public static final int Theme_AppCompat_Dialog = 2131820970;

    public static final int Theme_AppCompat_Dialog_Alert = 2131820971;

    public static final int Theme_AppCompat_Dialog_MinWidth = 2131820972;

    public static final int Theme_AppCompat_DialogWhenLarge = 2131820973;

    public static final int Theme_AppCompat_Light = 2131820974;

    public static final int Theme_AppCompat_Light_DarkActionBar = 2131820975;

    public static final int Theme_AppCompat_Light_Dialog = 2131820976;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131820977;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131820978;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131820979;

    public static final int Theme_AppCompat_Light_NoActionBar = 2131820980;

    public static final int Theme_AppCompat_NoActionBar = 2131820981;

    /**
     * The Theme_Design_ fields take 2131820982 to 2131820987. Each BottomSheetDialog and
     * NoActionBar variant has its own value.
     */
    public static final int Theme_Design = 2131820982;

    public static final int Theme_Design_BottomSheetDialog = 2131820983;

    public static final int Theme_Design_Light = 2131820984;

    public static final int Theme_Design_Light_BottomSheetDialog = 2131820985;

    public static final int Theme_Design_Light_NoActionBar = 2131820986;

    public static final int Theme_Design_NoActionBar = 2131820987;

    /**
     * The Theme_Priberix group holds nine IDs, from 2131820988 to 2131820996. It sits before
     * Theme_MaterialComponents even though P sorts after M, so its values can't be predicted from
     * alphabetical position.
     */
    public static final int Theme_Priberix = 2131820988;

    public static final int Theme_Priberix_AppBarOverlay = 2131820989;

    public static final int Theme_Priberix_Base = 2131820990;

    public static final int Theme_Priberix_Launch = 2131820991;

    public static final int Theme_Priberix_MenuText_Red = 2131820992;

    public static final int Theme_Priberix_PopupOverlay = 2131820993;

    /**
     * Theme_Priberix_Protocol (2131820994) and Theme_Priberix_SYProtocol (2131820995) are separate
     * IDs, one apart.
     */
    public static final int Theme_Priberix_Protocol = 2131820994;

    public static final int Theme_Priberix_SYProtocol = 2131820995;

    public static final int Theme_Priberix_Transparent = 2131820996;

    /**
     * The Theme_MaterialComponents group spans 49 IDs, from 2131820997 to 2131821045. Each _Bridge
     * form is its own field next to the name it extends.
     */
    public static final int Theme_MaterialComponents = 2131820997;

    public static final int Theme_MaterialComponents_BottomSheetDialog = 2131820998;

    public static final int Theme_MaterialComponents_Bridge = 2131820999;

    public static final int Theme_MaterialComponents_CompactMenu = 2131821000;

    public static final int Theme_MaterialComponents_DayNight = 2131821001;

    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2131821002;

    public static final int Theme_MaterialComponents_DayNight_Bridge = 2131821003;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2131821004;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2131821005;

    public static final int Theme_MaterialComponents_DayNight_Dialog = 2131821006;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2131821007;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2131821008;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2131821009;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2131821010;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2131821011;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2131821012;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2131821013;

    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2131821014;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2131821015;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2131821016;

    public static final int Theme_MaterialComponents_Dialog = 2131821017;

    public static final int Theme_MaterialComponents_Dialog_Alert = 2131821018;

    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2131821019;

    public static final int Theme_MaterialComponents_Dialog_Bridge = 2131821020;

    public static final int Theme_MaterialComponents_Dialog_FixedSize = 2131821021;

    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2131821022;

    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131821023;

    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2131821024;

    public static final int Theme_MaterialComponents_DialogWhenLarge = 2131821025;

    public static final int Theme_MaterialComponents_Light = 2131821026;

    /**
     * Theme_MaterialComponents_Light_BarSize at 2131821027 and Light_LargeTouch at 2131821041 are
     * single entries inside the Light run and have no Bridge partner.
     */
    public static final int Theme_MaterialComponents_Light_BarSize = 2131821027;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131821028;

    public static final int Theme_MaterialComponents_Light_Bridge = 2131821029;

    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131821030;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131821031;

    public static final int Theme_MaterialComponents_Light_Dialog = 2131821032;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131821033;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2131821034;

    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2131821035;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2131821036;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2131821037;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131821038;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2131821039;

    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131821040;

    public static final int Theme_MaterialComponents_Light_LargeTouch = 2131821041;

    public static final int Theme_MaterialComponents_Light_NoActionBar = 2131821042;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131821043;

    public static final int Theme_MaterialComponents_NoActionBar = 2131821044;

    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131821045;

    /**
     * Theme_PlayCore_Transparent at 2131821046 is the last Theme_ field, just before the
     * ThemeOverlay_ group.
     */
    public static final int Theme_PlayCore_Transparent = 2131821046;

    /**
     * The ThemeOverlay_ fields run over 45 IDs, from 2131821047 to 2131821091.
     * ContextThemeWrapper(Context, int) accepts such an ID to layer over a base theme.
     */
    public static final int ThemeOverlay_AppCompat = 2131821047;

    public static final int ThemeOverlay_AppCompat_ActionBar = 2131821048;

    public static final int ThemeOverlay_AppCompat_Dark = 2131821049;

    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131821050;

    public static final int ThemeOverlay_AppCompat_DayNight = 2131821051;

    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131821052;

    public static final int ThemeOverlay_AppCompat_Dialog = 2131821053;

    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131821054;

    public static final int ThemeOverlay_AppCompat_Light = 2131821055;

    public static final int ThemeOverlay_Design_TextInputEditText = 2131821056;

    public static final int ThemeOverlay_MaterialComponents = 2131821057;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131821058;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2131821059;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2131821060;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2131821061;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2131821062;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2131821063;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2131821064;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2131821065;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2131821066;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2131821067;

    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2131821068;

    public static final int ThemeOverlay_MaterialComponents_Dark = 2131821069;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131821070;

    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2131821071;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 2131821072;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131821073;

    public static final int ThemeOverlay_MaterialComponents_Light = 2131821074;

    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 2131821075;

    /**
     * The MaterialAlertDialog overlays take 2131821076 to 2131821082. The Picker_Date_Header_Text
     * and Header_Text_Day entries are separate values, one apart.
     */
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2131821076;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2131821077;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2131821078;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2131821079;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2131821080;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2131821081;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2131821082;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2131821083;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2131821084;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131821085;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131821086;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131821087;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131821088;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131821089;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2131821090;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2131821091;

    /**
     * Toolbar_DrawerArrowToggle_White (2131821092) and Toolbar_MenuText (2131821093) fall between
     * the ThemeOverlay_ and Wallet-prefixed groups.
     */
    public static final int Toolbar_DrawerArrowToggle_White = 2131821092;

    public static final int Toolbar_MenuText = 2131821093;

    /**
     * UnionChooseAccountDialog at 2131821094 is a single style ID. A Dialog built with it uses
     * whatever style the packaged resources give that number.
     */
    public static final int UnionChooseAccountDialog = 2131821094;

    /**
     * The four WalletFragment-prefixed fields take 2131821095 to 2131821098, one style and three
     * text appearances.
     */
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131821095;

    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131821096;

    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131821097;

    public static final int WalletFragmentDefaultStyle = 2131821098;

    /**
     * The Widget_AppCompat_ group runs from 2131821099 to 2131821171, 73 IDs. It is separate from
     * the Base_Widget_AppCompat_ fields that share its suffixes.
     */
    public static final int Widget_AppCompat_ActionBar = 2131821099;

    public static final int Widget_AppCompat_ActionBar_Solid = 2131821100;

    public static final int Widget_AppCompat_ActionBar_TabBar = 2131821101;

    public static final int Widget_AppCompat_ActionBar_TabText = 2131821102;

    public static final int Widget_AppCompat_ActionBar_TabView = 2131821103;

    public static final int Widget_AppCompat_ActionButton = 2131821104;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131821105;

    public static final int Widget_AppCompat_ActionButton_Overflow = 2131821106;

    public static final int Widget_AppCompat_ActionMode = 2131821107;

    public static final int Widget_AppCompat_ActivityChooserView = 2131821108;

    public static final int Widget_AppCompat_AutoCompleteTextView = 2131821109;

    public static final int Widget_AppCompat_Button = 2131821110;

    public static final int Widget_AppCompat_Button_Borderless = 2131821111;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131821112;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131821113;

    public static final int Widget_AppCompat_Button_Colored = 2131821114;

    public static final int Widget_AppCompat_Button_Small = 2131821115;

    public static final int Widget_AppCompat_ButtonBar = 2131821116;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131821117;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131821118;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131821119;

    public static final int Widget_AppCompat_CompoundButton_Switch = 2131821120;

    public static final int Widget_AppCompat_DrawerArrowToggle = 2131821121;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131821122;

    public static final int Widget_AppCompat_EditText = 2131821123;

    public static final int Widget_AppCompat_ImageButton = 2131821124;

    /**
     * The Light ActionBar widgets and their Inverse forms take 2131821125 to 2131821133. Each
     * Inverse form comes right after its plain name.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131821125;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131821126;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131821127;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131821128;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131821129;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131821130;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131821131;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131821132;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131821133;

    public static final int Widget_AppCompat_Light_ActionButton = 2131821134;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131821135;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131821136;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131821137;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131821138;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131821139;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131821140;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131821141;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131821142;

    public static final int Widget_AppCompat_Light_PopupMenu = 2131821143;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131821144;

    public static final int Widget_AppCompat_Light_SearchView = 2131821145;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131821146;

    public static final int Widget_AppCompat_ListMenuView = 2131821147;

    public static final int Widget_AppCompat_ListPopupWindow = 2131821148;

    public static final int Widget_AppCompat_ListView = 2131821149;

    public static final int Widget_AppCompat_ListView_DropDown = 2131821150;

    public static final int Widget_AppCompat_ListView_Menu = 2131821151;

    public static final int Widget_AppCompat_PopupMenu = 2131821152;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131821153;

    public static final int Widget_AppCompat_PopupWindow = 2131821154;

    public static final int Widget_AppCompat_ProgressBar = 2131821155;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131821156;

    public static final int Widget_AppCompat_RatingBar = 2131821157;

    public static final int Widget_AppCompat_RatingBar_Indicator = 2131821158;

    public static final int Widget_AppCompat_RatingBar_Small = 2131821159;

    public static final int Widget_AppCompat_SearchView = 2131821160;

    public static final int Widget_AppCompat_SearchView_ActionBar = 2131821161;

    public static final int Widget_AppCompat_SeekBar = 2131821162;

    public static final int Widget_AppCompat_SeekBar_Discrete = 2131821163;

    public static final int Widget_AppCompat_Spinner = 2131821164;

    public static final int Widget_AppCompat_Spinner_DropDown = 2131821165;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131821166;

    public static final int Widget_AppCompat_Spinner_Underlined = 2131821167;

    public static final int Widget_AppCompat_TextView = 2131821168;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131821169;

    public static final int Widget_AppCompat_Toolbar = 2131821170;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131821171;

    /**
     * The Widget_Compat_Notification fields take 2131821172 and 2131821173, then the
     * Widget_Design_ group follows from 2131821174.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131821172;

    public static final int Widget_Compat_NotificationActionText = 2131821173;

    public static final int Widget_Design_AppBarLayout = 2131821174;

    public static final int Widget_Design_BottomNavigationView = 2131821175;

    public static final int Widget_Design_BottomSheet_Modal = 2131821176;

    public static final int Widget_Design_CollapsingToolbar = 2131821177;

    public static final int Widget_Design_FloatingActionButton = 2131821178;

    public static final int Widget_Design_NavigationView = 2131821179;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131821180;

    public static final int Widget_Design_Snackbar = 2131821181;

    public static final int Widget_Design_TabLayout = 2131821182;

    public static final int Widget_Design_TextInputLayout = 2131821183;

    /**
     * Widget_Priberix_EditText at 2131821184 lies between Widget_Design_TextInputLayout and the
     * MaterialComponents widgets, again outside alphabetical position.
     */
    public static final int Widget_Priberix_EditText = 2131821184;

    /**
     * The Widget_MaterialComponents_ fields span 92 IDs, from 2131821185 to 2131821276. A View's
     * defStyleRes argument takes an int of this kind.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 2131821185;

    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2131821186;

    public static final int Widget_MaterialComponents_ActionBar_Solid = 2131821187;

    public static final int Widget_MaterialComponents_ActionBar_Surface = 2131821188;

    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2131821189;

    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2131821190;

    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2131821191;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2131821192;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2131821193;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2131821194;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2131821195;

    public static final int Widget_MaterialComponents_Badge = 2131821196;

    public static final int Widget_MaterialComponents_BottomAppBar = 2131821197;

    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131821198;

    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2131821199;

    public static final int Widget_MaterialComponents_BottomNavigationView = 2131821200;

    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131821201;

    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2131821202;

    public static final int Widget_MaterialComponents_BottomSheet = 2131821203;

    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131821204;

    public static final int Widget_MaterialComponents_Button = 2131821205;

    public static final int Widget_MaterialComponents_Button_Icon = 2131821206;

    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131821207;

    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131821208;

    public static final int Widget_MaterialComponents_Button_TextButton = 2131821209;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131821210;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2131821211;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131821212;

    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131821213;

    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2131821214;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131821215;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131821216;

    public static final int Widget_MaterialComponents_CardView = 2131821217;

    public static final int Widget_MaterialComponents_CheckedTextView = 2131821218;

    public static final int Widget_MaterialComponents_Chip_Action = 2131821219;

    public static final int Widget_MaterialComponents_Chip_Choice = 2131821220;

    public static final int Widget_MaterialComponents_Chip_Entry = 2131821221;

    public static final int Widget_MaterialComponents_Chip_Filter = 2131821222;

    public static final int Widget_MaterialComponents_ChipGroup = 2131821223;

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2131821224;

    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2131821225;

    public static final int Widget_MaterialComponents_CompoundButton_Switch = 2131821226;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2131821227;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2131821228;

    public static final int Widget_MaterialComponents_FloatingActionButton = 2131821229;

    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2131821230;

    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2131821231;

    /**
     * The MaterialCalendar widget styles run from 2131821232 to 2131821249. The Day and Year
     * Selected and Today forms each take their own ID.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar = 2131821232;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2131821233;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2131821234;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2131821235;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2131821236;

    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2131821237;

    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2131821238;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2131821239;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2131821240;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2131821241;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2131821242;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2131821243;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2131821244;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2131821245;

    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2131821246;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2131821247;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2131821248;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2131821249;

    public static final int Widget_MaterialComponents_NavigationView = 2131821250;

    public static final int Widget_MaterialComponents_PopupMenu = 2131821251;

    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2131821252;

    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131821253;

    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2131821254;

    public static final int Widget_MaterialComponents_Snackbar = 2131821255;

    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131821256;

    public static final int Widget_MaterialComponents_TabLayout = 2131821257;

    public static final int Widget_MaterialComponents_TabLayout_Colored = 2131821258;

    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2131821259;

    /**
     * The TextInputEditText and TextInputLayout box styles take 2131821260 to 2131821271. Each
     * _Dense and _ExposedDropdownMenu form is a distinct value.
     */
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131821260;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131821261;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131821262;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131821263;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131821264;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131821265;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2131821266;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2131821267;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131821268;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131821269;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2131821270;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2131821271;

    public static final int Widget_MaterialComponents_TextView = 2131821272;

    public static final int Widget_MaterialComponents_Toolbar = 2131821273;

    public static final int Widget_MaterialComponents_Toolbar_Primary = 2131821274;

    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2131821275;

    public static final int Widget_MaterialComponents_Toolbar_Surface = 2131821276;

    public static final int Widget_Support_CoordinatorLayout = 2131821277;

    /**
     * WindowBottomInOutAnim, WindowRightInLeftAnim and WindowRightInLeftAnim_150 hold 2131821278
     * to 2131821280. The trailing digits are part of the name only.
     */
    public static final int WindowBottomInOutAnim = 2131821278;

    public static final int WindowRightInLeftAnim = 2131821279;

    public static final int WindowRightInLeftAnim_150 = 2131821280;

    /**
     * From here to the end, each name starts with a lowercase letter. These are 198 IDs, from
     * 2131821281 to 2131821478, after all the capitalized ones.
     */
    public static final int acitvity_bottom_in_out = 2131821281;

    public static final int addCartImageStyle = 2131821282;

    public static final int balance_text_money_head_big = 2131821283;

    public static final int balance_text_money_head_small = 2131821284;

    /**
     * base_AlertDialog_style (2131821285) and base_alertdialog_style (2131821286) differ only in
     * letter case. Java keeps them as two fields with two values.
     */
    public static final int base_AlertDialog_style = 2131821285;

    public static final int base_alertdialog_style = 2131821286;

    /**
     * The cardbag_ fields take 2131821287 to 2131821296. Each _gray variant has its own ID next to
     * the name it extends.
     */
    public static final int cardbag_card_count = 2131821287;

    public static final int cardbag_label_style = 2131821288;

    public static final int cardbag_label_sub_style = 2131821289;

    public static final int cardbag_money_label = 2131821290;

    public static final int cardbag_money_name = 2131821291;

    public static final int cardbag_money_name_gray = 2131821292;

    public static final int cardbag_total_money_style = 2131821293;

    public static final int cardbag_total_money_style_gray = 2131821294;

    public static final int cardbag_total_money_sub_style = 2131821295;

    public static final int cardbag_total_money_sub_style_gray = 2131821296;

    /**
     * The cart_settle_ and cart_ware_ price fields take 2131821297 to 2131821302, in pairs of a
     * label and a value style.
     */
    public static final int cart_settle_serviceable_price_laber_style = 2131821297;

    public static final int cart_settle_serviceable_price_style = 2131821298;

    public static final int cart_settle_unserviceable_price_laber_style = 2131821299;

    public static final int cart_settle_unserviceable_price_style = 2131821300;

    public static final int cart_ware_price_laber_style = 2131821301;

    public static final int cart_ware_price_style = 2131821302;

    public static final int category_txt_bold = 2131821303;

    public static final int category_txt_normal = 2131821304;

    public static final int common_divider_dock_horizontal_line = 2131821305;

    public static final int common_divider_horizontal_line = 2131821306;

    /**
     * common_loadingdialog_style (2131821307) and common_loadingdialog_style2 (2131821308) are
     * separate. The trailing digit is only part of the name.
     */
    public static final int common_loadingdialog_style = 2131821307;

    public static final int common_loadingdialog_style2 = 2131821308;

    /**
     * The coupon_ group holds 24 IDs, from 2131821309 to 2131821332, with many _gray and numbered
     * forms of the same stem.
     */
    public static final int coupon_select_label = 2131821309;

    public static final int coupon_select_label_title = 2131821310;

    public static final int coupon_text_end_date = 2131821311;

    public static final int coupon_text_end_date_day = 2131821312;

    public static final int coupon_text_money_extra_gray = 2131821313;

    public static final int coupon_text_money_head = 2131821314;

    public static final int coupon_text_money_head1 = 2131821315;

    public static final int coupon_text_money_head1_gray = 2131821316;

    public static final int coupon_text_money_head_gray_mmmm = 2131821317;

    public static final int coupon_text_money_head_white = 2131821318;

    public static final int coupon_text_money_int = 2131821319;

    public static final int coupon_text_money_int_2 = 2131821320;

    public static final int coupon_text_money_int_3 = 2131821321;

    public static final int coupon_text_money_int_4 = 2131821322;

    public static final int coupon_text_money_int_4_gray = 2131821323;

    public static final int coupon_text_money_int_gray_mmmm = 2131821324;

    public static final int coupon_text_money_int_white = 2131821325;

    public static final int coupon_text_money_mid = 2131821326;

    public static final int coupon_text_money_mid_gray = 2131821327;

    public static final int coupon_text_money_pre = 2131821328;

    public static final int coupon_text_money_pre_gray = 2131821329;

    public static final int coupon_text_money_suf = 2131821330;

    public static final int coupon_text_money_suf_extra = 2131821331;

    public static final int coupon_text_money_suf_gray = 2131821332;

    /**
     * The df_ fields take 2131821333 to 2131821335. Each is an ordinary style ID with no code
     * attached here.
     */
    public static final int df_bind_text_new_style = 2131821333;

    public static final int df_bind_text_style = 2131821334;

    public static final int df_input_edit_view_style = 2131821335;

    /**
     * dialogAnim (2131821336) is a separate ID from shareDialogAnim and from dialogStyle, which
     * sits one above it at 2131821337.
     */
    public static final int dialogAnim = 2131821336;

    public static final int dialogStyle = 2131821337;

    public static final int evaluate_edit_style = 2131821338;

    public static final int expandedTitleTextAppearance = 2131821339;

    /**
     * framework_loading_dialog_style (2131821340) and framework_toast_style (2131821341) are
     * adjacent. Reading one never yields the other.
     */
    public static final int framework_loading_dialog_style = 2131821340;

    public static final int framework_toast_style = 2131821341;

    public static final int free_ware_lable_style = 2131821342;

    /**
     * The home_coupon_ fields take six IDs, from 2131821343 to 2131821348, while the
     * offline_coupon_ fields later take 2131821361 to 2131821363.
     */
    public static final int home_coupon_text_money_mid = 2131821343;

    public static final int home_coupon_text_money_mid_gray = 2131821344;

    public static final int home_coupon_text_money_pre = 2131821345;

    public static final int home_coupon_text_money_pre_gray = 2131821346;

    public static final int home_coupon_text_money_suf = 2131821347;

    public static final int home_coupon_text_money_suf_gray = 2131821348;

    public static final int imageArrow = 2131821349;

    public static final int left_category_txt_bold = 2131821350;

    public static final int left_category_txt_normal = 2131821351;

    public static final int lightcart_settle_serviceable_price_laber_style = 2131821352;

    public static final int lightcart_settle_serviceable_price_style = 2131821353;

    /**
     * The mine_ fields run from 2131821354 to 2131821360. Each label or text style is an
     * independent int.
     */
    public static final int mine_assets_label_bottom_style = 2131821354;

    public static final int mine_assets_label_top_style = 2131821355;

    public static final int mine_head_bottom_text_style = 2131821356;

    public static final int mine_head_username_style = 2131821357;

    public static final int mine_order_label_style = 2131821358;

    public static final int mine_order_num_style = 2131821359;

    public static final int mine_part_label_style = 2131821360;

    public static final int offline_coupon_text_money_mid = 2131821361;

    public static final int offline_coupon_text_money_pre = 2131821362;

    public static final int offline_coupon_text_money_suf = 2131821363;

    /**
     * The order_ fields take 2131821364 to 2131821370. They are separate from the capitalized
     * Order-prefixed styles at 2131820793 through 2131820801.
     */
    public static final int order_confirm_balance_high_light = 2131821364;

    public static final int order_delivery_tip = 2131821365;

    public static final int order_submit_info_text_content = 2131821366;

    public static final int order_submit_info_text_title = 2131821367;

    public static final int order_submit_text = 2131821368;

    public static final int order_type_list_item = 2131821369;

    public static final int order_type_list_itemd_divider = 2131821370;

    public static final int red_dot_style = 2131821371;

    public static final int roundCornerBtnStyle = 2131821372;

    /**
     * shareDialogAnim (2131821373) and shareDialogAnimation (2131821374) differ only by the
     * suffix. A caller must pick the exact name it needs.
     */
    public static final int shareDialogAnim = 2131821373;

    public static final int shareDialogAnimation = 2131821374;

    public static final int simpleScrollViewStyle = 2131821375;

    public static final int style_order_details_color_size = 2131821376;

    public static final int style_set_item = 2131821377;

    public static final int style_set_item_child = 2131821378;

    public static final int suit_detail_limit_num_style = 2131821379;

    public static final int suit_ware_price_label_white_style = 2131821380;

    public static final int suit_ware_price_price_white_style = 2131821381;

    /**
     * The text_ group is the largest lowercase block, 83 IDs from 2131821382 to 2131821464.
     * TextView.setTextAppearance takes such an ID.
     */
    public static final int text_balance_card_coupon_style = 2131821382;

    public static final int text_balance_card_coupon_sub_title_style = 2131821383;

    public static final int text_balance_card_coupon_unit_style = 2131821384;

    /**
     * text_base_dialog_left_button_style (2131821385) and right_button_style (2131821386) sit side
     * by side as two separate IDs.
     */
    public static final int text_base_dialog_left_button_style = 2131821385;

    public static final int text_base_dialog_right_button_style = 2131821386;

    public static final int text_benefit_laber_13 = 2131821387;

    public static final int text_large_black_normal_style = 2131821388;

    public static final int text_large_black_style = 2131821389;

    public static final int text_large_graym_style = 2131821390;

    public static final int text_large_graymm_style = 2131821391;

    public static final int text_large_graymmm_style = 2131821392;

    public static final int text_large_red_style = 2131821393;

    public static final int text_large_style = 2131821394;

    public static final int text_large_white_style = 2131821395;

    public static final int text_money_head = 2131821396;

    public static final int text_money_int = 2131821397;

    public static final int text_my_arrow_right = 2131821398;

    public static final int text_my_item = 2131821399;

    public static final int text_my_language_pick = 2131821400;

    public static final int text_my_sub_title = 2131821401;

    public static final int text_my_title = 2131821402;

    public static final int text_my_title_right = 2131821403;

    public static final int text_normal_black_light_style = 2131821404;

    public static final int text_normal_black_normal_bold_style = 2131821405;

    public static final int text_normal_black_style = 2131821406;

    public static final int text_normal_graym_style = 2131821407;

    public static final int text_normal_graymm_style = 2131821408;

    public static final int text_normal_graymmm_style = 2131821409;

    public static final int text_normal_grayx_style = 2131821410;

    public static final int text_normal_grayxx_style = 2131821411;

    public static final int text_normal_grayxxx_style = 2131821412;

    public static final int text_normal_grayxxxx_style = 2131821413;

    public static final int text_normal_red_bold_style = 2131821414;

    public static final int text_normal_red_style = 2131821415;

    public static final int text_normal_style = 2131821416;

    public static final int text_normal_white_normal_bold_style = 2131821417;

    public static final int text_normal_white_style = 2131821418;

    /**
     * text_pay, text_pay_small and text_pay_small_bold hold 2131821419 to 2131821421, three
     * separate values.
     */
    public static final int text_pay = 2131821419;

    public static final int text_pay_small = 2131821420;

    public static final int text_pay_small_bold = 2131821421;

    public static final int text_price = 2131821422;

    public static final int text_price_laber = 2131821423;

    public static final int text_price_laber_10 = 2131821424;

    public static final int text_red_normal_bold_style = 2131821425;

    public static final int text_red_normal_style = 2131821426;

    public static final int text_set_black_light_style = 2131821427;

    public static final int text_set_black_normal_style = 2131821428;

    public static final int text_small_black_bold_style = 2131821429;

    public static final int text_small_black_light_style = 2131821430;

    public static final int text_small_black_normal_bold_style = 2131821431;

    public static final int text_small_black_normal_style = 2131821432;

    public static final int text_small_black_style = 2131821433;

    public static final int text_small_blue_normal_style = 2131821434;

    public static final int text_small_graym_style = 2131821435;

    public static final int text_small_graymm_style = 2131821436;

    public static final int text_small_graymmm_style = 2131821437;

    public static final int text_small_red_bold_style = 2131821438;

    public static final int text_small_red_normal_style = 2131821439;

    public static final int text_small_style = 2131821440;

    public static final int text_small_white_style = 2131821441;

    /**
     * The digits inside text_style_222222_14sp and text_style_666666_13sp are part of the names
     * only. The values 2131821442 and 2131821443 follow the same one-step order as the rest.
     */
    public static final int text_style_222222_14sp = 2131821442;

    public static final int text_style_666666_13sp = 2131821443;

    public static final int text_total_card = 2131821444;

    public static final int text_total_money_big = 2131821445;

    public static final int text_total_money_small = 2131821446;

    public static final int text_total_money_unit = 2131821447;

    public static final int text_up_dialog_style = 2131821448;

    public static final int text_xsmall_black_bold_style = 2131821449;

    public static final int text_xsmall_graym_style = 2131821450;

    public static final int text_xsmall_graymm_style = 2131821451;

    public static final int text_xsmall_graymmm_style = 2131821452;

    public static final int text_xsmall_red_style = 2131821453;

    public static final int text_xsmall_style = 2131821454;

    public static final int text_xsmall_white_style = 2131821455;

    public static final int text_xxsmall_black_bold_style = 2131821456;

    public static final int text_xxsmall_black_light_style = 2131821457;

    public static final int text_xxsmall_black_style = 2131821458;

    public static final int text_xxsmall_graym_style = 2131821459;

    public static final int text_xxsmall_graymm_style = 2131821460;

    public static final int text_xxsmall_graymmm_style = 2131821461;

    public static final int text_xxsmall_red_style = 2131821462;

    public static final int text_xxsmall_style = 2131821463;

    public static final int text_xxsmall_white_style = 2131821464;

    /**
     * The view_ fields take 2131821465 to 2131821472. Each divider and item style is its own int.
     */
    public static final int view_balance_card_coupon_style = 2131821465;

    public static final int view_divider_horizontal_line = 2131821466;

    public static final int view_divider_line = 2131821467;

    public static final int view_divider_vertical_line = 2131821468;

    public static final int view_divider_vertical_line_padding = 2131821469;

    public static final int view_my_item = 2131821470;

    public static final int view_my_order_item = 2131821471;

    public static final int view_my_order_item_title = 2131821472;

    /**
     * The vip_ fields take four IDs, from 2131821473 to 2131821476.
     */
    public static final int vip_phone_color = 2131821473;

    public static final int vip_score_label = 2131821474;

    public static final int vip_score_text = 2131821475;

    public static final int vip_tip = 2131821476;

    /**
     * ware_evaluate_replay (2131821477) and ware_search_recommen_tip (2131821478) close the class.
     * The last value is 2131820544 + 934, leaving 15662169 below the largest int.
     */
    public static final int ware_evaluate_replay = 2131821477;

    public static final int ware_search_recommen_tip = 2131821478;
}
