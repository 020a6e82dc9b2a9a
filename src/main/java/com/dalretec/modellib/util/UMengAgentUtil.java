/*
 * Holds analytics event names and tags the current screen with an event type. The tag lives as a
 * string extra under EVENT_TYPE on the intent of the activity at the top of ActivityStack, so
 * putActivityEventType and getActivityEventType only see each other's value while the same
 * activity stays on top. Opening a new activity hides the earlier tag until that activity is gone
 * again.
 */
package com.dalretec.modellib.util;

import android.content.Context;

import com.pingan.baselibs.base.ActivityStack;

public class UMengAgentUtil {
    /**
     * Intent extra key under which the event type is stored and read.
     */
    public static String EVENT_TYPE = "EVENT_TYPE";

    /**
     * Values meant to be stored under EVENT_TYPE by putActivityEventType.
     */
    public interface EventType {
        String P2P = "p2p";
        String HOT = "hot";
        String DETAIL = "detail";
    }

    public static String getActivityEventType() {
        // Returns null if the top activity's intent carries no such extra.
        return ActivityStack.getInstance().getTopActivity().getIntent().getStringExtra(EVENT_TYPE);
    }

    public static void putActivityEventType(String eventType) {
         // Changes only the intent object held by the top activity, so the tag is not sent
         // anywhere and is lost once that activity finishes.
         ActivityStack.getInstance().getTopActivity().getIntent().putExtra(EVENT_TYPE, eventType);
    }
    public static void addMobileClickAgent(Context context, String agentType){
    }

    /**
     * Each value here is the same text as its constant's name, so changing a name and its string
     * must go together; default_type is the empty string.
     */
    public interface AgentType {

        String CODE_LOGIN_Click = "CODE_LOGIN_Click";

        String COMPLETE_INFO_Click = "COMPLETE_INFO_Click";

        String COMPLETE_INFO_FINISH = "COMPLETE_INFO_FINISH";

        String ChatPage_GiftClick = "ChatPage_GiftClick";
        String ChatPage_LackOfBalance = "ChatPage_LackOfBalance";
        String ChatPage_LackOfBalance_Submit = "ChatPage_LackOfBalance_Submit";
        String ChatPage_VideoClick = "ChatPage_VideoClick";

        String Comment_Click = "Comment_Click";
        String Comment_Send_Click = "Comment_Send_Click";

        String DetailsPage_ChatClick = "DetailsPage_ChatClick";
        String DetailsPage_LackOfBalance = "DetailsPage_LackOfBalance";
        String DetailsPage_LackOfBalance_Submit = "DetailsPage_LackOfBalance_Submit";
        String DetailsPage_VideoClick = "DetailsPage_VideoClick";

        String ForumDetails_Count = "ForumDetails_Count";
        String ForumDetails_Head_Click = "ForumDetails_Head_Click";

        String ForumLitst_Count = "ForumLitst_Count";
        String ForumLitst_Head_Click = "ForumLitst_Head_Click";

        String GAME_POP_UP = "GAME_POP_UP";

        String GoldPage_Click = "GoldPage_Click";
        String GoldPage_Count = "GoldPage_Count";

        String HotList_Head_Click = "HotList_Head_Click";
        String HotList_LackOfBalance = "HotList_LackOfBalance";
        String HotList_LackOfBalance_Submit = "HotList_LackOfBalance_Submit";
        String HotList_VidoClick = "HotList_VidoClick";
        
        String LOGIN_Click = "LOGIN_Click";
        String LOGIN_INDEX_ENTER = "LOGIN_INDEX_ENTER";

        String MessagesList_ChatRoom_Click = "MessagesList_ChatRoom_Click";
        String MessagesList_Head_Click = "MessagesList_Head_Click";
        
        String PrivateChat_Head_Click = "PrivateChat_Head_Click";

        String REGISTER_Click = "REGISTER_Click";
        String REGISTER_INDEX_ENTER = "REGISTER_INDEX_ENTER";

        String RecommendList_ChangeIt_Click = "RecommendList_ChangeIt_Click";

        String RecommendList_Head_Click = "RecommendList_Head_Click";

        String SearchBtn_Click = "SearchBtn_Click";

        String SearchPage_Btn_Click = "SearchPage_Btn_Click";

        String VIPStore_Click = "VIPStore_Click";
        String VIPStore_Count = "VIPStore_Count";

        String VIP_BuyingTips = "VIP_BuyingTips";
        String VIP_BuyingTips_Submit = "VIP_BuyingTips_Submit";

        String default_type = "";
    }
}
