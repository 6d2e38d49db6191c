/*
 * Builds a fixed list of six user report entries once, when the class is initialized. Each entry
 * combines a nickname, a Chinese review text, a drawable avatar id and a list of feature tags.
 * Every entry carries the same two tags in the same order.
 */
package app.member;

import android.graphics.Color;

import com.xagz.camera.baibian.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReportFeatureCatalog {

    /**
     * An anonymous ArrayList subclass fills itself in an instance initializer. Only the reference
     * is final, so the list stays mutable, and anything added later changes what every reader
     * sees.
     */
    public static final List<UserReportBean> features = new ArrayList<UserReportBean>() {{
        // Each ReportFuncBean takes a label and two colors parsed from hex strings. A six-digit
        // form such as "#FFF7DA" yields the opaque int 0xFFFFF7DA. An invalid string would throw
        // IllegalArgumentException and fail class initialization.
        UserReportBean user1 = UserReportBean.CREATOR.create(
                "星空观察员",
                "它的的功能真是让我惊叹不已！我可以上传一张自拍照，然后看到自己未来的模样，这种未来预言的感觉真是令人兴奋和好奇。",
                R.drawable.ic_memeber_report_user_1,
                Arrays.asList(
                        new ReportFuncBean("相似图片", Color.parseColor("#FFF7DA"), Color.parseColor("#FFAF07")),
                        new ReportFuncBean("垃圾清理", Color.parseColor("#FFF0EE"), Color.parseColor("#FD6C58"))
                )
        );
        // Entries are added in order, so index 0 holds the first report and index 5 the last.
        add(user1);

        UserReportBean user2 = UserReportBean.CREATOR.create(
                "晨曦绘者",
                "换背景功能让我能够将自己的照片融入到梦幻的绘画世界中。而且它的换脸功能还能让我尝试不同的面孔，真是让人充满了创造力和想象力。",
                R.drawable.ic_memeber_report_user_2,
                Arrays.asList(
                        new ReportFuncBean("相似图片", Color.parseColor("#FFF7DA"), Color.parseColor("#FFAF07")),
                        new ReportFuncBean("垃圾清理", Color.parseColor("#FFF0EE"), Color.parseColor("#FD6C58"))
                )
        );
        add(user2);

        UserReportBean user3 = UserReportBean.CREATOR.create(
                "云端行者",
                "真是太神奇了！它的换背景功能让我能够在照片中穿越时空，仿佛置身于不同的场景中。换脸、换发型、变老变年轻和性别转换等功能更是让我体验到了不同的人生。",
                R.drawable.ic_memeber_report_user_3,
                Arrays.asList(
                        new ReportFuncBean("相似图片", Color.parseColor("#FFF7DA"), Color.parseColor("#FFAF07")),
                        new ReportFuncBean("垃圾清理", Color.parseColor("#FFF0EE"), Color.parseColor("#FD6C58"))
                )
        );
        add(user3);

        UserReportBean user4 = UserReportBean.CREATOR.create(
                "周末摄影迷",
                "制作的素材能换来抖音和朋友圈的好多人关注、点赞和评论，还出了几个1w+的点赞视频",
                R.drawable.ic_memeber_report_user_4,
                Arrays.asList(
                        new ReportFuncBean("相似图片", Color.parseColor("#FFF7DA"), Color.parseColor("#FFAF07")),
                        new ReportFuncBean("垃圾清理", Color.parseColor("#FFF0EE"), Color.parseColor("#FD6C58"))
                )
        );
        add(user4);

        UserReportBean user5 = UserReportBean.CREATOR.create(
                "慢跑小熊",
                "换发型的功能让我可以尝试各种不同的造型，找到最适合自己的形象，展现个性与风采",
                R.drawable.ic_memeber_report_user_5,
                Arrays.asList(
                        new ReportFuncBean("相似图片", Color.parseColor("#FFF7DA"), Color.parseColor("#FFAF07")),
                        new ReportFuncBean("垃圾清理", Color.parseColor("#FFF0EE"), Color.parseColor("#FD6C58"))
                )
        );
        add(user5);

        // The drawable ids run from ic_memeber_report_user_1 to ic_memeber_report_user_6, matching
        // the list order.
        UserReportBean user6 = UserReportBean.CREATOR.create(
                "向日葵",
                "这款相机功能强大，操作简单，拍摄出的照片效果惊艳，让人仿佛置身于梦幻的世界。",
                R.drawable.ic_memeber_report_user_6,
                Arrays.asList(
                        new ReportFuncBean("相似图片", Color.parseColor("#FFF7DA"), Color.parseColor("#FFAF07")),
                        new ReportFuncBean("垃圾清理", Color.parseColor("#FFF0EE"), Color.parseColor("#FD6C58"))
                )
        );
        add(user6);
    }};

}
