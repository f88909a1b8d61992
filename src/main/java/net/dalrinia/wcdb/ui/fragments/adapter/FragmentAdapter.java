/*
 * Supplies the five pages of the bottom navigation to a pager. getItem maps positions 0 to 4 to
 * the main, find, demand, tongji and member fragments, creating each one on first request and
 * caching it in its field. The FragmentPagerAdapter base class asks getItem only for positions its
 * FragmentManager does not yet hold.
 */
package net.dalrinia.wcdb.ui.fragments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.dalrinia.wcdb.ui.fragments.demand.DemandFragment;
import net.dalrinia.wcdb.ui.fragments.find.FindFragment;
import net.dalrinia.wcdb.ui.fragments.main.MainFragment;
import net.dalrinia.wcdb.ui.fragments.member.MemberFragment;
import net.dalrinia.wcdb.ui.fragments.tongji.TongjiFragment;

public class FragmentAdapter extends FragmentPagerAdapter {

    // 主界面Fragment.
    private MainFragment mMainFragment;
    // 寻宝.
    private FindFragment mFindFragment;
    // 求测.
    private DemandFragment mDemandFragment;
    // 统计.
    private TongjiFragment mTongjiFragment;
    // 个人中心.
    private MemberFragment mMemberFragment;

    // 底部导航数量.
    private static final int TAB_COUNT = 5;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 4, and null is returned then; the pager never
        // asks for such a position while getCount returns five.
        Fragment fragment = null;
        switch (position) {
            case 0:
                if (mMainFragment == null) {
                    mMainFragment = new MainFragment();
                }
                fragment = mMainFragment;
                break;
            case 1:
                if (mFindFragment == null) {
                    mFindFragment = new FindFragment();
                }
                fragment = mFindFragment;
                break;
            case 2:
                if (mDemandFragment == null) {
                    mDemandFragment = new DemandFragment();
                }
                fragment = mDemandFragment;
                break;
            case 3:
                if (mTongjiFragment == null) {
                    mTongjiFragment = new TongjiFragment();
                }
                fragment = mTongjiFragment;
                break;
            case 4:
                if (mMemberFragment == null) {
                    // 个人中心.
                    mMemberFragment = new MemberFragment();
                }
                fragment = mMemberFragment;
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, or the pager will request a position that
        // yields null.
        return TAB_COUNT;
    }

}
