/*
 * Colours for the fabricator screens, as 0xRRGGBB values with no alpha byte. GuiHeroTree
 * implements this interface so it can use them unqualified, and its navigation buttons blend from
 * BUTTON_NAV to BUTTON_NAVH as the mouse hovers.
 */
package com.selvivo.heroes.client.gui.nodes;

public interface FabricatorColors
{
    int BG1 = 0x466b73;
    int BG2 = 0x20282a;

    int TEXT = 0xadf3ff;
    int TEXTBG = 0x466b73;

    int CRITCOMPLETE = 0x31e84a;

    int BUTTONHL = 0xadf3ff;
    int BUTTON = 0xadf3ff;
    int BUTTONH = 0x466b73;

    int BUTTON_LKD_0 = 0x466b73;
    int BUTTON_LKD_1 = 0x20282a;
    int BUTTON_NAV = 0x466b73;
    int BUTTON_NAVH = 0xadf3ff;

    int NODE_UNL1 = 0xadf3ff;
    int NODE_UNL2 = 0x466b73;
    int NODE_UNL2H = 0x6ba3ad;

    int NODE_RDY1_0 = 0xa1d69a;
    int NODE_RDY1_1 = 0x477741;
    int NODE_RDY2 = 0x333f31;
    int NODE_RDY2H = 0x71896c;

    int NODE_LKD1 = 0x364447;
    int NODE_LKD2 = 0x20282a;
    int NODE_LKD2H = 0x516468;

    int LINE_LKD = 0x364447;
    int LINE_UNL = 0x73b0bc;
    int LINE_RDY_0 = 0xa1d69a;
    int LINE_RDY_1 = 0x477741;
}
