#!/usr/bin/env python3
"""Rewrites an extracted copy of an AAR's res/ folder into the syntax that Debian's aapt 1 reads,
linked against Debian's API 29 framework-res.apk. Usage: aapt1_compat.py <res dir>"""
import os
import re
import sys

# Framework attributes newer than API 29, which the API 29 framework can't link.
NEW_FRAMEWORK_ATTRS = r"lStar|windowSplashScreen\w*|preferKeepClear|autoHandwritingEnabled|handwritingBoundsOffset\w*|" \
    r"accessibilityDataSensitive|enableOnBackInvokedCallback|windowOptOutEdgeToEdgeEnforcement"
# Their ids (public framework ids are stable), for the styleables that library code reads at run time.
NEW_FRAMEWORK_ATTR_IDS = {'lStar': 0x01010647}


def inline_macros(text, macros):
    for _ in range(5):
        if '@macro/' not in text:
            break
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def android_attr_without_format(m):
    tag = m.group(0)
    if re.search(r'name="android:', tag):
        tag = re.sub(r'\s+format="[^"]*"', '', tag)
    return tag


def rewrite_values(text):
    text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<font\s+name="([^"]+)"\s*>(.*?)</font>', r'<item type="font" name="\1">\2</item>', text, flags=re.S)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr\s[^>]*>', android_attr_without_format, text)
    text = re.sub(r'\s*<item\s+name="android:(%s)"[^>]*>[^<]*</item>' % NEW_FRAMEWORK_ATTRS, '', text)
    text = re.sub(r'\s*<attr\s+name="android:(%s)"\s*/>' % NEW_FRAMEWORK_ATTRS, '', text)
    return text


def rewrite_xml(text):
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'\s+android:(%s)="[^"]*"' % NEW_FRAMEWORK_ATTRS, '', text)
    return text


def main(res):
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(res, folder)):
                with open(os.path.join(res, folder, name), encoding='utf-8') as fh:
                    for key, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', fh.read(), re.S):
                        macros[key] = value.strip()
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        for name in os.listdir(path):
            f = os.path.join(path, name)
            if not name.endswith('.xml'):
                continue
            with open(f, encoding='utf-8') as fh:
                text = fh.read()
            new = rewrite_values(text) if folder.startswith('values') else rewrite_xml(text)
            new = inline_macros(new, macros)
            if new != text:
                with open(f, 'w', encoding='utf-8') as fh:
                    fh.write(new)


def patch_r(gen_dir, aar_dir):
    """Puts the attributes dropped above back into the generated styleables that the libraries' R.txt declare,
    so that library code finds e.g. R.styleable.ColorStateListItem_android_lStar (the runtime framework has it)."""
    wanted = {}
    for lib in os.listdir(aar_dir):
        rtxt = os.path.join(aar_dir, lib, 'R.txt')
        if os.path.isfile(rtxt):
            for styleable, attr in re.findall(r'int styleable (\w+?)_android_(\w+) \d+', open(rtxt).read()):
                if attr in NEW_FRAMEWORK_ATTR_IDS:
                    wanted.setdefault(styleable, set()).add(attr)
    for root, _, files in os.walk(gen_dir):
        for name in files:
            path = os.path.join(root, name)
            text = open(path, encoding='utf-8').read()
            changed = False
            for styleable, attrs in wanted.items():
                m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
                if not m:
                    continue
                for attr in sorted(attrs):
                    if re.search(r'int %s_android_%s = ' % (styleable, attr), text):
                        continue
                    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
                    pos = sum(1 for v in ids if v < NEW_FRAMEWORK_ATTR_IDS[attr])
                    ids.insert(pos, NEW_FRAMEWORK_ATTR_IDS[attr])
                    text = text[:m.start(2)] + ' ' + ', '.join('0x%08x' % v for v in ids) + ' ' + text[m.end(2):]
                    text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                                  lambda i: i.group(1) + str(int(i.group(2)) + (int(i.group(2)) >= pos)) + ';', text)
                    text = text.replace('public static final int[] %s = {' % styleable,
                                        'public static final int %s_android_%s = %d;\n        public static final int[] %s = {'
                                        % (styleable, attr, pos, styleable), 1)
                    m = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
                    changed = True
            if changed:
                open(path, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    if sys.argv[1] == '--patch-r':
        patch_r(sys.argv[2], sys.argv[3])
    else:
        main(sys.argv[1])
