/*
 * Keeps shared, static caches of list rows and fills them from parsed server results. The methods
 * come in groups of up to three per result type. An isNull check tells whether the first group of
 * a result holds any entry with a non-empty id. A loader copies those entries into beans, then
 * either appends them to the matching static list or replaces it, and returns that list. A plain
 * getter returns the same list. Title and email lists are re-sorted in place by their bean's
 * comparator on every read, while the receiver, SMS and Baoxiu lists keep load order. Callers
 * receive the cached list itself, not a copy.
 */
package com.angcyo.oaschool.control;

import com.angcyo.oaschool.mode.bean.BaoxiuListBean;
import com.angcyo.oaschool.mode.bean.BaoxiuListResult;
import com.angcyo.oaschool.mode.bean.ChooseReceiverBean;
import com.angcyo.oaschool.mode.bean.ChooseReceiverResult;
import com.angcyo.oaschool.mode.bean.EmailGuanLiListResult;
import com.angcyo.oaschool.mode.bean.EmailListBean;
import com.angcyo.oaschool.mode.bean.EmailListResult;
import com.angcyo.oaschool.mode.bean.SmsGuanLiListResult;
import com.angcyo.oaschool.mode.bean.SmsListBean;
import com.angcyo.oaschool.mode.bean.SmsListResult;
import com.angcyo.oaschool.mode.bean.TitleListBean;
import com.angcyo.oaschool.mode.bean.TitleListResult;
import com.angcyo.oaschool.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataControl {
    /**
     * These lists are shared by every caller. A non-append load swaps in a new list, so a
     * reference handed out earlier keeps its old rows after that swap. An append load grows the
     * list in place.
     */
    private static List<TitleListBean> titles = new ArrayList<>();
    private static List<TitleListBean> guanli_titles = new ArrayList<>();
    private static List<EmailListBean> emails = new ArrayList<>();
    private static List<EmailListBean> emails_guanli = new ArrayList<>();
    private static List<ChooseReceiverBean> receiver = new ArrayList<>();
    private static List<SmsListBean> smss = new ArrayList<>();
    private static List<SmsListBean> smss_guanli = new ArrayList<>();
    private static List<BaoxiuListBean> baoxius = new ArrayList<>();


    /**
     * A TitleListBean instance serves as the comparator here. Each read reorders the cached list
     * itself and returns it.
     */
    public static List<TitleListBean> getTitles() {
        Collections.sort(titles, new TitleListBean());
        return titles;
    }

    /**
     * Returns true when no entry in the first group has a non-empty id, including when that
     * group's list is empty. The loop stops at the first entry that has an id. The result must
     * hold at least one group, because get(0) is read unconditionally.
     */
    public static boolean isNull(TitleListResult result) {
        boolean isNull = true;
        for (TitleListResult.TitlesEntity.GonggaoListEntity titlesEntity : result.getTitles().get(0).getGonggaoList()) {
            if (!Util.isEmpty(titlesEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Only entries with a non-empty id become rows. For example, a page of five entries where one
     * id is empty yields four rows. With append set and three rows already cached, the cache grows
     * to seven, and duplicates are kept. Without append, those four rows become the whole cache.
     * The final call re-sorts before returning.
     */
    public static List<TitleListBean> getTitles(TitleListResult result, boolean append) {
        List<TitleListBean> beans = new ArrayList<>();
        for (TitleListResult.TitlesEntity.GonggaoListEntity titlesEntity : result.getTitles().get(0).getGonggaoList()) {
            TitleListBean titleListBean = new TitleListBean();
            if (!Util.isEmpty(titlesEntity.getId())) {
                titleListBean.setId(titlesEntity.getId());
                titleListBean.setAuthor(titlesEntity.getAuthor());
                titleListBean.setTitle(titlesEntity.getTitle());
                titleListBean.setDatetime(titlesEntity.getDatetime());
                titleListBean.setIsnew(titlesEntity.getIsnew());
                titleListBean.setOntop(titlesEntity.getOntop());
                beans.add(titleListBean);
            }
        }
        if (append) {
            titles.addAll(beans);
        } else {
            // The reference is reassigned rather than the list being cleared, so a list returned
            // by an earlier call still holds its previous rows.
            titles = beans;
        }
        return getTitles();
    }

    public static List<TitleListBean> getGuanli_Titles() {
        Collections.sort(guanli_titles, new TitleListBean());
        return guanli_titles;
    }

    /**
     * Runs exactly the same check as isNull(TitleListResult), on the first group's GonggaoList.
     */
    public static boolean isGuanliNull(TitleListResult result) {
        boolean isNull = true;
        for (TitleListResult.TitlesEntity.GonggaoListEntity titlesEntity : result.getTitles().get(0).getGonggaoList()) {
            if (!Util.isEmpty(titlesEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Does the same conversion as getTitles(result, append), but writes into guanli_titles, so
     * loading one title cache never changes the other.
     */
    public static List<TitleListBean> getGuanli_Titles(TitleListResult result, boolean append) {
        List<TitleListBean> beans = new ArrayList<>();
        for (TitleListResult.TitlesEntity.GonggaoListEntity titlesEntity : result.getTitles().get(0).getGonggaoList()) {
            TitleListBean titleListBean = new TitleListBean();
            if (!Util.isEmpty(titlesEntity.getId())) {
                titleListBean.setId(titlesEntity.getId());
                titleListBean.setAuthor(titlesEntity.getAuthor());
                titleListBean.setTitle(titlesEntity.getTitle());
                titleListBean.setDatetime(titlesEntity.getDatetime());
                titleListBean.setIsnew(titlesEntity.getIsnew());
                titleListBean.setOntop(titlesEntity.getOntop());
                beans.add(titleListBean);
            }
        }
        if (append) {
            guanli_titles.addAll(beans);
        } else {
            guanli_titles = beans;
        }
        return getGuanli_Titles();
    }

    /**
     * Sorts in place with an EmailListBean acting as the comparator, then hands back the cached
     * list.
     */
    public static List<EmailListBean> getEmails() {
        Collections.sort(emails, new EmailListBean());
        return emails;
    }

    /**
     * Reads the FajianList of the first group. An empty list or a list with only id-less entries
     * counts as empty.
     */
    public static boolean isNull(EmailListResult result) {
        boolean isNull = true;
        for (EmailListResult.EmailsEntity.FajianListEntity emailEntity : result.getTitles().get(0).getFajianList()) {
            if (!Util.isEmpty(emailEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Copies the same six fields as the title loader from each FajianList entry that has an id.
     * Append grows the cache, otherwise the cache is replaced. The result is returned sorted by
     * EmailListBean.
     */
    public static List<EmailListBean> getEmails(EmailListResult result, boolean append) {
        List<EmailListBean> beans = new ArrayList<>();
        for (EmailListResult.EmailsEntity.FajianListEntity emailEntity : result.getTitles().get(0).getFajianList()) {
            EmailListBean emailListBean = new EmailListBean();
            if (!Util.isEmpty(emailEntity.getId())) {
                emailListBean.setId(emailEntity.getId());
                emailListBean.setAuthor(emailEntity.getAuthor());
                emailListBean.setTitle(emailEntity.getTitle());
                emailListBean.setDatetime(emailEntity.getDatetime());
                emailListBean.setIsnew(emailEntity.getIsnew());
                emailListBean.setOntop(emailEntity.getOntop());
                beans.add(emailListBean);
            }
        }
        if (append) {
            emails.addAll(beans);
        } else {
            emails = beans;
        }
        return getEmails();
    }

    public static List<EmailListBean> getEmails_guanli() {
        Collections.sort(emails_guanli, new EmailListBean());
        return emails_guanli;
    }

    /**
     * Checks the ShoujianList of the first group, not the FajianList used by
     * isNull(EmailListResult).
     */
    public static boolean isNull(EmailGuanLiListResult result) {
        boolean isNull = true;
        for (EmailGuanLiListResult.EmailsEntity.ShoujianListEntity emailEntity : result.getTitles().get(0).getShoujianList()) {
            if (!Util.isEmpty(emailEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Fills emails_guanli from ShoujianList entries. It builds EmailListBean rows just as
     * getEmails does, so both email caches share one comparator.
     */
    public static List<EmailListBean> getEmails_guanli(EmailGuanLiListResult result, boolean append) {
        List<EmailListBean> beans = new ArrayList<>();
        for (EmailGuanLiListResult.EmailsEntity.ShoujianListEntity emailEntity : result.getTitles().get(0).getShoujianList()) {
            EmailListBean emailListBean = new EmailListBean();
            if (!Util.isEmpty(emailEntity.getId())) {
                emailListBean.setId(emailEntity.getId());
                emailListBean.setAuthor(emailEntity.getAuthor());
                emailListBean.setTitle(emailEntity.getTitle());
                emailListBean.setDatetime(emailEntity.getDatetime());
                emailListBean.setIsnew(emailEntity.getIsnew());
                emailListBean.setOntop(emailEntity.getOntop());
                beans.add(emailListBean);
            }
        }
        if (append) {
            emails_guanli.addAll(beans);
        } else {
            emails_guanli = beans;
        }
        return getEmails_guanli();
    }

    /**
     * Returned in load order; this list is never sorted.
     */
    public static List<ChooseReceiverBean> getReceiver() {
        return receiver;
    }

    /**
     * Copies every entry with no id filter, so blank entries also become rows. No isNull check
     * exists for this result type. Append and replace work as in the other loaders.
     */
    public static List<ChooseReceiverBean> getReceiver(ChooseReceiverResult result, boolean append) {
        List<ChooseReceiverBean> beans = new ArrayList<>();
        for (ChooseReceiverResult.ChooseReceiverListEntity.ChooseReceiverEntity receiverEntity : result.getTitles().get(0).getChooseReceiversList()) {
            ChooseReceiverBean receiverBean = new ChooseReceiverBean();
            receiverBean.setRenshu(receiverEntity.getRenshu());
            receiverBean.setZhuyuan(receiverEntity.getZhuyuan());
            receiverBean.setZuming(receiverEntity.getZuming());
            beans.add(receiverBean);
        }
        if (append) {
            receiver.addAll(beans);
        } else {
            receiver = beans;
        }
        return getReceiver();
    }

    /**
     * Returned unsorted, in the order entries were loaded.
     */
    public static List<SmsListBean> getSmss() {
        return smss;
    }

    /**
     * Reads the ShouxinList of the first group and stops at the first entry carrying an id.
     */
    public static boolean isNull(SmsListResult result) {
        boolean isNull = true;
        for (SmsListResult.SmssEntity.ShouxinListEntity shouxinListEntity : result.getTitles().get(0).getShouxinList()) {
            if (!Util.isEmpty(shouxinListEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Unlike the title and email loaders, this copies five fields and sets no ontop value. It
     * appends or replaces smss and returns it unsorted.
     */
    public static List<SmsListBean> getSmss(SmsListResult result, boolean append) {
        List<SmsListBean> beans = new ArrayList<>();
        for (SmsListResult.SmssEntity.ShouxinListEntity shouxinListEntity : result.getTitles().get(0).getShouxinList()) {
            SmsListBean smsListBean = new SmsListBean();
            if (!Util.isEmpty(shouxinListEntity.getId())) {
                smsListBean.setId(shouxinListEntity.getId());
                smsListBean.setAuthor(shouxinListEntity.getAuthor());
                smsListBean.setTitle(shouxinListEntity.getTitle());
                smsListBean.setDatetime(shouxinListEntity.getDatetime());
                smsListBean.setIsnew(shouxinListEntity.getIsnew());
                beans.add(smsListBean);
            }
        }
        if (append) {
            smss.addAll(beans);
        } else {
            smss = beans;
        }
        return getSmss();
    }

    public static List<SmsListBean> getSmss_guanli() {
        return smss_guanli;
    }

    /**
     * Reads the FaxinList of the first group, the list that getSmss_guanli converts.
     */
    public static boolean isNull(SmsGuanLiListResult result) {
        boolean isNull = true;
        for (SmsGuanLiListResult.SmssEntity.FaxinListEntity faxinListEntity : result.getTitles().get(0).getFaxinList()) {
            if (!Util.isEmpty(faxinListEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Fills smss_guanli from FaxinList entries that have an id, producing the same SmsListBean
     * rows as getSmss.
     */
    public static List<SmsListBean> getSmss_guanli(SmsGuanLiListResult result, boolean append) {
        List<SmsListBean> beans = new ArrayList<>();
        for (SmsGuanLiListResult.SmssEntity.FaxinListEntity faxinListEntity : result.getTitles().get(0).getFaxinList()) {
            SmsListBean smsListBean = new SmsListBean();
            if (!Util.isEmpty(faxinListEntity.getId())) {
                smsListBean.setId(faxinListEntity.getId());
                smsListBean.setAuthor(faxinListEntity.getAuthor());
                smsListBean.setTitle(faxinListEntity.getTitle());
                smsListBean.setDatetime(faxinListEntity.getDatetime());
                smsListBean.setIsnew(faxinListEntity.getIsnew());
                beans.add(smsListBean);
            }
        }
        if (append) {
            smss_guanli.addAll(beans);
        } else {
            smss_guanli = beans;
        }
        return getSmss_guanli();
    }

    /**
     * Returned in load order without sorting.
     */
    public static List<BaoxiuListBean> getBaoxius() {
        return baoxius;
    }

    public static boolean isNull(BaoxiuListResult result) {
        boolean isNull = true;
        for (BaoxiuListResult.BaoxiusEntity.BaoxiuListEntity baoxiuListEntity : result.getTitles().get(0).getBaoXiulist()) {
            if (!Util.isEmpty(baoxiuListEntity.getId())) {
                isNull = false;
                break;
            }
        }
        return isNull;
    }

    /**
     * Copies the same five fields as the SMS loaders from each BaoXiulist entry with a non-empty
     * id. It then appends to or replaces baoxius, and applies no sort on return.
     */
    public static List<BaoxiuListBean> getBaoxius(BaoxiuListResult result, boolean append) {
        List<BaoxiuListBean> beans = new ArrayList<>();
        for (BaoxiuListResult.BaoxiusEntity.BaoxiuListEntity baoxiuListEntity : result.getTitles().get(0).getBaoXiulist()) {
            BaoxiuListBean baoxiuListBean = new BaoxiuListBean();
            if (!Util.isEmpty(baoxiuListEntity.getId())) {
                baoxiuListBean.setId(baoxiuListEntity.getId());
                baoxiuListBean.setAuthor(baoxiuListEntity.getAuthor());
                baoxiuListBean.setTitle(baoxiuListEntity.getTitle());
                baoxiuListBean.setDatetime(baoxiuListEntity.getDatetime());
                baoxiuListBean.setIsnew(baoxiuListEntity.getIsnew());
                beans.add(baoxiuListBean);
            }
        }
        if (append) {
            baoxius.addAll(beans);
        } else {
            baoxius = beans;
        }
        return getBaoxius();
    }
}
